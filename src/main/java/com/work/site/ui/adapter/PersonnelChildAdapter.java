/*
 * Lists one group's employees in a RecyclerView, with each row showing the name, post name and
 * mobile number from PersonnelApi.Bean.EmpsDTO. Tapping the phone number requests the CALL_PHONE
 * permission through XXPermissions. The callback then opens the dialer prefilled with that number.
 * PersonnelGroupAdapter creates one instance per group row and fills it through setData.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.PersonnelApi;
import com.work.site.other.PermissionCallback;

import java.util.List;

public class PersonnelChildAdapter extends AppAdapter<PersonnelApi.Bean.EmpsDTO> {

    public PersonnelChildAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonnelChildAdapter.ViewHolder();
    }

    /**
     * Field initialisers run after the super(...) call in the constructor, so findViewById here
     * sees whatever that call set up from item_personnel_two.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvName = findViewById(R.id.tv_name);
        private ShapeTextView mTvStatus = findViewById(R.id.tv_status);
        private AppCompatTextView mTvPhone = findViewById(R.id.tv_phone);
        private ViewHolder() {
            super(R.layout.item_personnel_two);
        }

        @Override
        public void onBindView(int position) {
            PersonnelApi.Bean.EmpsDTO bean = getItem(position);
            mTvName.setText(bean.getName());
            mTvStatus.setText(bean.getPostName());
            mTvPhone.setText(bean.getMobile());
            // A new listener is set on every bind and captures this position's bean, so a recycled
            // row always dials the number it currently shows.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request starts only from a tap, so the user sees a prompt
                    // when tapping a number and not when the list loads.
                    XXPermissions.with(getContext())
                            .permission(new String[]{Permission.CALL_PHONE})
                            .request(new PermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    // Dials when every requested permission was granted; a
                                    // denial dials in onDenied.
                                    if (allGranted) {
                                        // The tel: URI carries the number as text; ACTION_DIAL
                                        // only fills in the dialer and does not place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMobile()));
                                        getContext().startActivity(intent);
                                    }
                                }
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    // ACTION_DIAL needs no permission, so the dialer opens
                                    // anyway.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMobile()));
                                    getContext().startActivity(intent);
                                }
                            });
                }
            });

        }
    }
}
