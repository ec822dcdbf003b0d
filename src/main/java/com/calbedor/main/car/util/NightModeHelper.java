/*
 * Reapplies theme resources to a view tree. The root gets the list-item background, then every
 * leaf view below it is visited depth-first and recolored from its tag. A leaf that is a TextView
 * and whose tag is a String holding 101 to 109 gets the matching ahlib_textcolor01 to 09 color;
 * other tags and view types are left as they are.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.common.util.ResUtil;

public class NightModeHelper {

    /**
     * Changes the given view in place and returns that same view, so the call can be used inline
     * where a View is expected.
     */
    public static View getNightView(View v,Context context) {
        v.setBackgroundDrawable(ResUtil.getDrawable(context, "ahlib_bg_list_item"));
        getSkin(v,context);

        return v;
    }

    private static void getSkin(View view,Context mContext) {
        // Only children are examined: ViewGroups are descended into without checking their own
        // tags, and the root's tag is never read, so a tag must sit on a leaf to have an effect.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup)
                    getSkin(v,mContext);
                else {
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof String) {
                        String tag = (String) v.getTag();
                        try {
                            // A tag like "103" parses to 103 and selects ahlib_textcolor03; a
                            // non-numeric tag throws NumberFormatException, which is caught so the
                            // walk over the remaining siblings continues.
                            int inttag = Integer.parseInt(tag);
                            SkinChange(v,inttag,mContext);
                        } catch (NumberFormatException e) {
                            if (tag.startsWith("http")) {
                                if (v instanceof AHPictureView) {
                                }
                            }
                        }

                    }
                }

            }

        }
    }

    private static void SkinChange(View v, int inttag,Context mContext) {
        // Numbers outside 101 to 109 match no case and change nothing; a matching number on a view
        // that is not a TextView is also ignored.
        switch (inttag) {
            case 101:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
                break;
            case 102:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
                break;
            case 103:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                break;
            case 104:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
                break;
            case 105:
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
                }
                break;
            case 106:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
                break;
            case 107:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor07"));
                break;

            case 108:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor08"));
                break;

            case 109:
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor09"));
                break;

        }

    }
}
