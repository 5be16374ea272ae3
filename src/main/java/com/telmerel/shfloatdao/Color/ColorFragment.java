/*
 * Shows one color swatch as a tinted ImageView whose opacity follows a saved percentage. The
 * ColorEnum passed to the two-argument constructor is stored in the arguments. onCreateView reads
 * it back from there, and onResume applies the tint and alpha. setAlapha lets other code reapply
 * only the alpha after the saved percentage changes.
 */
package com.telmerel.shfloatdao.Color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.DataUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ColorFragment extends Fragment {


    private static final String TAG = ColorFragment.class.getSimpleName();
    ImageView img_color_bg;
    private Context    mContext;
    private ColorEnum mColorEnum;

    public ColorFragment() {
    }

    public ColorFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The enum is kept in the arguments too, so a fragment that the system recreates through the
     * empty constructor reads it back in onCreateView.
     */
    public ColorFragment(Context mContext, ColorEnum mColorEnum) {
        this.mContext = mContext;
        this.mColorEnum = mColorEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mColorEnum", mColorEnum);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from the XML root are not applied
        // against the container.
        @SuppressLint("InflateParams") View mRootView = inflater.inflate(R.layout.fragment_color, null);
        img_color_bg = (ImageView) mRootView.findViewById(R.id.img_color_bg);
        // Requires arguments holding "mColorEnum"; a fragment built through either of the first
        // two constructors has none, so getArguments() returns null here.
        mColorEnum = (ColorEnum) getArguments().getSerializable("mColorEnum");
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mColorEnum must be non-null here, because a switch on a null enum throws
        // NullPointerException.
        switch (mColorEnum) {
            case colorEdit:
                // Color.parseColor throws IllegalArgumentException if the saved edit color string
                // is not a valid color such as "#RRGGBB".
                int color = Color.parseColor(DataUtil.getEditColor(MyApp.getContext()));
                img_color_bg.setColorFilter(color);
                break;
            default:
                img_color_bg.setColorFilter(getResources().getColor(mColorEnum.getColor()));
                break;

        }
        // The saved alpha is a percentage, for example 75 becomes 0.75f, then "0.75", then 0.75f
        // for setAlpha.
        int alpah = DataUtil.getAlpah(MyApp.getContext());
        // Locale.US forces a '.' decimal separator, so Float.parseFloat can read the formatted
        // string under any device locale.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));  // 格式化小数
        String s = df.format((float) alpah / 100);
        img_color_bg.setAlpha(Float.parseFloat(s));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Does nothing before onCreateView has set img_color_bg, and only reapplies opacity without
     * changing the tint.
     */
    public void setAlapha() {
        try {
            if (img_color_bg != null) {
                int alpah = DataUtil.getAlpah(MyApp.getContext());

                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));  // 格式化小数
                String s = df.format((float) alpah / 100);

                img_color_bg.setAlpha(Float.parseFloat(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
