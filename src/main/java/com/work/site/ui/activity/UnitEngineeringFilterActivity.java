/*
 * Lets the user pick a sync-status filter and a date range, then returns them to the caller. The
 * status is three toggle buttons that act as one radio group which may be left empty. The range is
 * either a preset (mTvWeek, code "1", or mTvMoon, code "2") whose bounds come from SearchDate, or
 * custom start and end days picked in a PerfectInfoDialog. The four string fields are the only
 * filter state. initData restores them from the launch extras and paints the matching views, and
 * onClick changes the fields and repaints by hand. The confirm button sends the same four keys
 * back.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.DrawableTextView;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.ui.dialog.PerfectInfoDialog;
import com.work.site.utils.SearchDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Views are painted in one of two looks. Selected is stroke color_B3D7F5 with width 1, solid
 * color_EDF4FF and text color_217BC3. Unselected is stroke width 0, solid color_F5F5F5 and text
 * color_333333. Most branches below repeat these builder chains, so a change to either look must
 * be made in each of them.
 */
public class UnitEngineeringFilterActivity extends AppActivity {

    /**
     * The three sync-status buttons. Selecting one sets Syn and repaints the other two as
     * unselected.
     */
    private ShapeButton mBtnFilingYes;
    private ShapeButton mBtnFilingNo;
    private ShapeButton mBtnFilingLod;
    /**
     * The start and end rows each hold a ShapeTextView that shows the chosen day and a
     * DrawableTextView placeholder. The code shows one of each pair and hides the other.
     */
    private ShapeLinearLayout mLlStarTime;
    private ShapeTextView mTvYesStarTime;
    private DrawableTextView mTvNoStarTime;
    private ShapeLinearLayout mLlEndTime;
    private ShapeTextView mTvYesEndTime;
    private DrawableTextView mTvNoEndTime;
    /**
     * The preset buttons. Choosing one fills Startime and endTime from SearchDate and hides the
     * custom day labels.
     */
    private ShapeButton mTvWeek;
    private ShapeButton mTvMoon;
    private LinearLayout mLlView;
    private ShapeButton mBtnNewData;
    private ShapeButton mBtnConfirm;
    /**
     * The status filter returned under "Syn". This class only assigns "SYNCED", "SYNCING",
     * "UNSYNCED" or "", apart from the value initData reads, and "" means no status filter.
     */
    private String Syn ="";
    /**
     * The range bounds. The pickers store them as zero-padded "yyyy-MM-dd", a preset stores what
     * SearchDate returns, and "" means unset. The picker callbacks compare them as strings first,
     * then parse them with SimpleDateFormat.
     */
    private String Startime ="";
    private String endTime ="";
    /**
     * The range mode: "1" or "2" for a preset, "3" for a custom range, "" for none. initData shows
     * the custom day labels only for "3".
     */
    private String time = "";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit_engineering_filter;
    }

    @Override
    protected void initView() {
        mBtnFilingYes = findViewById(R.id.btn_filing_yes);
        mBtnFilingNo = findViewById(R.id.btn_filing_no);
        mBtnFilingLod = findViewById(R.id.btn_filing_lod);
        mLlStarTime = findViewById(R.id.ll_star_time);
        mTvYesStarTime = findViewById(R.id.tv_yes_star_time);
        mTvNoStarTime = findViewById(R.id.tv_no_star_time);
        mLlEndTime = findViewById(R.id.ll_end_time);
        mTvYesEndTime = findViewById(R.id.tv_yes_end_time);
        mTvNoEndTime = findViewById(R.id.tv_no_end_time);
        mTvWeek = findViewById(R.id.tv_week);
        mTvMoon = findViewById(R.id.tv_moon);
        mLlView = findViewById(R.id.llView);
        mBtnNewData = findViewById(R.id.btn_new_data);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        // All nine clickable views share onClick, which tells them apart by reference, so a view
        // left out of this call gets no response.
        setOnClickListener(mBtnConfirm,mBtnNewData,mLlStarTime,mLlEndTime,mBtnFilingYes,mBtnFilingNo,mBtnFilingLod,mTvWeek,mTvMoon);
    }

    @Override
    protected void initData() {
        // Reads the same four keys that the confirm branch writes, so a caller can pass the last
        // result back to reopen the screen in that state. The equals calls below run on these
        // values, so they must not be null.
        Syn = getString("Syn");
        Startime = getString("Startime");
        endTime = getString("endTime");
        time = getString("time");
        // Only the selected look is painted here. An empty or unknown code leaves both presets as
        // the layout draws them.
        if (time.equals("1")){
            mTvWeek.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeWidth(1)
                    .intoBackground();
            mTvWeek.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
        }if (time.equals("2")){
            mTvMoon.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeWidth(1)
                    .intoBackground();
            mTvMoon.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
        }

        // Custom days are shown only in mode "3". A preset's bounds stay hidden but are still
        // returned unchanged on confirm. Each label is handled on its own, so a range with only a
        // start restores the start label and keeps the end placeholder.
        if (time.equals("3")) {
            if (!Startime.equals("")){
                mTvYesStarTime.setVisibility(View.VISIBLE);
                mTvNoStarTime.setVisibility(View.GONE);
                mTvYesStarTime.setText(Startime);
            }
            if (!endTime.equals("")){
                mTvYesEndTime.setVisibility(View.VISIBLE);
                mTvNoEndTime.setVisibility(View.GONE);
                mTvYesEndTime.setText(endTime);
            }
        }
        // At most one status button is painted. Any other string in Syn highlights none but is
        // still returned on confirm.
        if (Syn.equals("SYNCED")){
            mBtnFilingYes.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .intoBackground();
            mBtnFilingYes.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
        }
        if (Syn.equals("SYNCING")){
            mBtnFilingLod.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .intoBackground();
            mBtnFilingLod.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
        }
        if (Syn.equals("UNSYNCED")){
            mBtnFilingNo.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .intoBackground();
            mBtnFilingNo.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
        }
    }

    /**
     * Each branch changes the filter fields and repaints the views that mirror them. Only the
     * confirm branch calls setResult, so the edits reach the caller only through that button.
     */
    @Override
    public void onClick(View view) {
        // Returns the four fields as they stand, empty strings included, so a cleared criterion
        // arrives as "" rather than as a missing extra.
        if (view == mBtnConfirm) {
            Intent intent = new Intent();
            intent.putExtra("Syn", Syn);
            intent.putExtra("time", time);
            intent.putExtra("Startime", Startime);
            intent.putExtra("endTime", endTime);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Resets all four fields to "" and paints all five toggle buttons unselected.
        if (view == mBtnNewData){
            Syn ="";
            time = "";
            Startime ="";
            endTime ="";
            mBtnFilingYes.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mBtnFilingYes.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();

            mBtnFilingNo.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mBtnFilingNo.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
            mBtnFilingLod.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mBtnFilingLod.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();

            // Only visibility changes here. The day labels keep their old text while hidden, and
            // the next pick overwrites it.
            mTvYesStarTime.setVisibility(View.GONE);
            mTvNoStarTime.setVisibility(View.VISIBLE);
            mTvYesEndTime.setVisibility(View.GONE);
            mTvNoEndTime.setVisibility(View.VISIBLE);

            mTvWeek.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mTvWeek.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
            mTvMoon.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mTvMoon.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
        }
        // A toggle. Tapping the selected status clears Syn, and tapping it while another status or
        // none is set selects it and unselects the rest. Example: with Syn "SYNCING", a tap sets
        // Syn to "SYNCED", paints this button selected, and paints mBtnFilingLod and mBtnFilingNo
        // unselected.
        if (view == mBtnFilingYes) {
            if ("SYNCED".equals(Syn)) {
                Syn ="";
                mBtnFilingYes.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }else {
                Syn = "SYNCED";
                mBtnFilingYes.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(1)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();

                // The other two buttons are repainted whatever their state, because only Syn
                // records which one was selected before.
                mBtnFilingNo.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mBtnFilingNo.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
                mBtnFilingLod.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mBtnFilingLod.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }
        }
        // The same toggle for "SYNCING". The group's exclusivity is kept by hand, so adding a
        // status means adding repaint chains to every status branch.
        if (view == mBtnFilingLod) {
            if ("SYNCING".equals(Syn)) {
                Syn ="";
                mBtnFilingLod.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mBtnFilingLod.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }else {
                Syn = "SYNCING";
                mBtnFilingLod.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(1)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .intoBackground();
                mBtnFilingLod.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
                mBtnFilingNo.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mBtnFilingNo.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();

                mBtnFilingYes.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }
        }
        // The same toggle for "UNSYNCED", unselecting mBtnFilingYes and mBtnFilingLod when it
        // selects.
        if (view == mBtnFilingNo) {
            if ("UNSYNCED".equals(Syn)) {
                Syn ="";
                mBtnFilingNo.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mBtnFilingNo.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }else {
                Syn = "UNSYNCED";
                mBtnFilingNo.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1)
                        .intoBackground();
                mBtnFilingNo.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();

                mBtnFilingYes.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
                mBtnFilingLod.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mBtnFilingLod.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }
        }

        // A preset toggle. Tapping the active preset clears time and both bounds. Tapping it
        // otherwise replaces a custom range or the other preset. Example: with time "3" and two
        // custom days set, a tap sets time to "1", fills both bounds from SearchDate(1), hides the
        // custom labels and unselects mTvMoon.
        if (view == mTvWeek) {
            // Only this button is repainted, because mTvMoon cannot be selected while time is "1".
            if ("1".equals(time)) {
                time ="";
                Startime ="";
                endTime ="";
                mTvWeek.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mTvWeek.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }else {
                time = "1";
                // Two SearchDate objects are built, one for each bound. The bounds are stored and
                // returned but not shown on screen.
                Startime = new SearchDate(1).getStartTime();
                endTime =  new SearchDate(1).getEndTime();
                // The custom day labels are hidden so they don't appear beside a preset. Their
                // text stays and shows again only after a new pick.
                mTvYesStarTime.setVisibility(View.GONE);
                mTvYesEndTime.setVisibility(View.GONE);
                mTvNoStarTime.setVisibility(View.VISIBLE);
                mTvNoEndTime.setVisibility(View.VISIBLE);
                mTvWeek.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1)
                        .intoBackground();
                mTvMoon.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .intoBackground();
                mTvWeek.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
                mTvMoon.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }
        }
        // Mirrors the mTvWeek branch with code "2" and SearchDate(2). Deselecting clears both
        // bounds, and selecting unselects mTvWeek.
        if (view == mTvMoon) {
            if ("2".equals(time)) {
                time= "";
                Startime ="";
                endTime ="";
                mTvMoon.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mTvMoon.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }else {
                // This replaces any custom or "1" range with SearchDate(2)'s bounds, as in the
                // mTvWeek branch.
                time = "2";
                Startime = new SearchDate(2).getStartTime();
                endTime = new SearchDate(2).getEndTime();
                mTvYesStarTime.setVisibility(View.GONE);
                mTvYesEndTime.setVisibility(View.GONE);
                mTvNoStarTime.setVisibility(View.VISIBLE);
                mTvNoEndTime.setVisibility(View.VISIBLE);
                mTvMoon.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1)
                        .intoBackground();
                mTvMoon.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
                mTvWeek.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mTvWeek.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }
        }
        // Opening the picker clears the week/month highlight at once, and the preset with its
        // range goes with it. time becomes "3" only inside onCompleted, when a day is picked.
        if (view == mLlStarTime) {
            // A custom range ("3") or no range keeps its bounds here, so the other end stays
            // available for the order check in the callback.
            if (time.equals("1")||time.equals("2")){
                time = "";
                Startime = "";
                endTime = "";
            }
            mTvWeek.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .intoBackground();
            mTvWeek.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
            mTvMoon.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mTvMoon.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();

            // The fields change again only inside onCompleted. Until it runs, the state is what
            // the lines above left.
            new PerfectInfoDialog.Builder(this)
                    .setTitle("选择日期")
                    .setListener(new PerfectInfoDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, int y, int m, int d) {
                                    // Month and day are zero-padded so the stored value matches
                                    // "yyyy-MM-dd" and the string comparison with endTime works.
                                    // For example, m=3 and d=5 give y + "-03-05", and m=11 and
                                    // d=20 give y + "-11-20".
                                    String newMonth = "" + m;
                                    String newday = "" + d;
                            if (m < 10) {
                                newMonth = "0" + m;
                            }
                            if (d < 10) {
                                newday = "0" + d;
                            }

                            // The order check runs only when an end exists and differs, as a
                            // string, from the picked day. A pick equal to endTime skips it, so
                            // start and end may be the same day. An empty endTime accepts any
                            // start.
                            if (!endTime.equals(y + "-" + newMonth + "-" + newday) && !endTime.equals("")) {
                                // A new formatter is made on each pick and is used only inside
                                // this callback.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    // The start is parsed from the unpadded y-m-d.
                                    // SimpleDateFormat reads one-digit month and day fields when a
                                    // '-' separates them, so this gives the same Date as the
                                    // padded form.
                                    Date sd1 = df.parse(y + "-" + m + "-" + d);// 开始时间
                                    Date sd2 = df.parse(endTime);// 结束时间
                                    // before is strict. Example: with endTime ending "-03-10",
                                    // picking m=3, d=15 fails and the pick is refused, while d=9
                                    // passes. Equal days never get here, because of the string
                                    // check above.
                                    boolean isdata = sd1.before(sd2);// 判断开始时间是否早于结束时间
                                    Log.e("isdata",isdata+"--");
                                    // Returning here leaves Startime, time and the start label as
                                    // they were, so the previous start, or none, stays in place.
                                    if (!isdata) {
                                        toast("开始日期不能大于截止日期");
                                        return;
                                    }

                                } catch (ParseException e) {
                                    // If endTime cannot be parsed, only the trace is printed.
                                    // There is no return, so the pick is accepted without an order
                                    // check.
                                    e.printStackTrace();
                                }
                            }
                            // Choosing a custom day while the week or month preset is active drops
                            // the preset's range. Opening the picker has already dropped it, so
                            // the comparison above never sees the preset's end date. After picking
                            // a start from a preset, endTime is empty until an end is picked.
                            if (time.equals("1")||time.equals("2")){
                                Startime = "";
                                endTime = "";
                            }
                            // time becomes "3" even when only the start is set. If the result is
                            // passed back, initData then restores just this label.
                            time = "3";
                            // The label and Startime get the same padded string, so the end
                            // picker's string comparison matches what the user sees.
                            mTvYesStarTime.setText(y + "-" + newMonth + "-" + newday);
                            mTvYesStarTime.setVisibility(View.VISIBLE);
                            mTvNoStarTime.setVisibility(View.GONE);
                            Startime = y + "-" + newMonth + "-" + newday;

                        }
                    })
                    .show();
        }
        // Same as the start row. The highlight and the preset are cleared now, and time and
        // endTime are set only on a completed pick.
        if (view == mLlEndTime) {
            if (time.equals("1")||time.equals("2")){
                time = "";
                Startime = "";
                endTime = "";
            }
            mTvWeek.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .intoBackground();
            mTvWeek.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
            mTvMoon.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .intoBackground();
            mTvMoon.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
            // The same PerfectInfoDialog as for the start, with its own callback that sets only
            // the end.
            new PerfectInfoDialog.Builder(this)
                    .setTitle("选择日期")
                    .setListener(new PerfectInfoDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, int y, int m, int d) {
                            // The same zero padding as in the start callback. For example, m=7,
                            // d=1 give y + "-07-01".
                            String newMonth = "" + m;
                            String newday = "" + d;
                            if (m < 10) {
                                newMonth = "0" + m;
                            }
                            if (d < 10) {
                                newday = "0" + d;
                            }

                            // Here the picked day is the end. The check needs a non-empty Startime
                            // that differs from it, so an end on the start day passes, and so does
                            // an end with no start.
                            if (!Startime.equals(y + "-" + newMonth + "-" + newday) && !Startime.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    // Startime is parsed as stored, and the picked day is parsed
                                    // unpadded, which gives the same Date as in the start
                                    // callback.
                                    Date sd1 = df.parse(Startime);// 开始时间
                                    Date sd2 = df.parse(y + "-" + m + "-" + d);// 结束时间
                                    boolean isdata = sd1.before(sd2);// 判断开始时间是否早于结束时间
                                    // Example: with Startime ending "-03-10", picking m=3, d=5
                                    // means the start is not before the end, so the toast shows
                                    // and endTime and its label stay unchanged.
                                    if (!isdata) {
                                        toast("截止日期不能小于开始日期");
                                        return;
                                    }

                                } catch (ParseException e) {
                                    // As in the start callback, a Startime that cannot be parsed
                                    // only prints the trace, and the end is accepted without an
                                    // order check.
                                    e.printStackTrace();
                                }
                            }
                            // Leaving a preset clears both ends (already done when the picker
                            // opened), so a range begun from a preset keeps only this new end date.
                            if (time.equals("1")||time.equals("2")){
                                Startime = "";
                                endTime = "";
                            }
                            // time becomes "3" once either end of a custom range is set. Both
                            // bounds then travel back on confirm, one possibly "".
                            time = "3";
                            mTvYesEndTime.setVisibility(View.VISIBLE);
                            mTvNoEndTime.setVisibility(View.GONE);
                            mTvYesEndTime.setText(y + "-" + newMonth + "-" + newday);
                            // endTime gets the same padded string as the label, which the start
                            // picker later compares against.
                            endTime = y + "-" + newMonth + "-" + newday;


                        }
                    })
                    .show();
        }
    }
}
