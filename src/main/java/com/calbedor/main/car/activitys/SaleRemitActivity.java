package com.calbedor.main.car.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.fragment.SaleInquiryAllCityFragment;
import com.calbedor.main.car.fragment.SaleInquiryVerificationFragment;
import com.calbedor.main.car.view.ModifySpecDrawer;

/**
 * 全国询底价页: hosts {@link SaleInquiryAllCityFragment} with the intent's extras as its
 * arguments (SALE_REMIT_INQUIRY_FROM, SALE_REMIT_SPECID_KEY, SALE_REMIT_SPECNAME_KEY,
 * SALE_REMIT_SERIESID_KEY, SALE_REMIT_BRANDID_KEY). On a second inquiry the page offers to change
 * the phone: the modify drawer's "modify" opens the SMS verification page for the new number.
 */
public class SaleRemitActivity extends CarBaseFragmentActivity {

    private ModifySpecDrawer mModifyDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SaleInquiryAllCityFragment fragment = new SaleInquiryAllCityFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /** The drawer offering to change the phone of a second inquiry. */
    public void initModifyDrawer(Context context) {
        if (mModifyDrawer != null) {
            return;
        }
        mModifyDrawer = new ModifySpecDrawer(context);
        mModifyDrawer.setModifyBtnText("修改手机号");
        mModifyDrawer.setOnSelectedListener(new ModifySpecDrawer.OnSelectedListener() {
            @Override
            public void onSelected(ModifySpecDrawer.Option option) {
                if (option == ModifySpecDrawer.Option.MODIFY) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, new SaleInquiryVerificationFragment())
                            .addToBackStack(null).commit();
                }
            }
        });
        addContentView(mModifyDrawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void openModifyDrawer() {
        if (mModifyDrawer != null) {
            mModifyDrawer.openDrawer();
        }
    }
}
