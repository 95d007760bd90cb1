// Stands in for the TitleBar library (com.hjq.bar.TitleBar, 8.x API): only the members the app calls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.work.site.R;

/**
 * 标题栏：左、中、右三个 TextView。属性 app:title / leftTitle / rightTitle / leftIcon / rightIcon；
 * 不写 leftIcon 时左边是返回图标，写 app:leftIcon="@null" 则没有。
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        int padding = (int) (15 * density);

        // Every item gets a fixed 15 dp padding, fixed sp text sizes and one fixed dark grey
        // colour, and this stub adds no divider line or background, unlike the real TitleBar,
        // which takes these from its bar style and attributes and can draw a line under the bar.
        mLeftView = newItem(Gravity.START | Gravity.CENTER_VERTICAL, padding, 15);
        mTitleView = newItem(Gravity.CENTER, padding, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mRightView = newItem(Gravity.END | Gravity.CENTER_VERTICAL, padding, 15);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        int leftIcon = array.hasValueOrEmpty(R.styleable.TitleBar_leftIcon)
                ? array.getResourceId(R.styleable.TitleBar_leftIcon, 0) : R.drawable.bar_arrows_left_black;
        int rightIcon = array.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        array.recycle();
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);

        mLeftView.setOnClickListener(v -> { if (mListener != null) mListener.onLeftClick(v); });
        mTitleView.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(v); });
        mRightView.setOnClickListener(v -> { if (mListener != null) mListener.onRightClick(v); });
    }

    private TextView newItem(int gravity, int padding, int textSize) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(Color.parseColor("#333333"));
        view.setSingleLine();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public TitleBar setRightTitleColor(int color) {
        mRightView.setTextColor(color);
        return this;
    }
}
