/*
 * Hosts one SaleHomeFragment, created with SALE_RANK_FROM 0, in car_salerank_container below a
 * title bar whose back icon finishes the activity. initFragment reuses a fragment restored after
 * recreation. Activity results are handed to that fragment. Back presses go first to the inherited
 * listener and then to the default handling.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.fragment.SaleHomeFragment;

public class CarSaleRankActivity extends CarBaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "CarSaleRankActivity";
    private ImageView vBackView;

    private TextView vTitle;
    private SaleHomeFragment mSaleRankingFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);
        setContentView(R.layout.car_salerankactivity_main);
        initView();
        changedSkin();
    }

    private void initView() {
        vBackView = (ImageView) findViewById(R.id.car_salerank_title_back);
        vTitle = (TextView) findViewById(R.id.car_salerank_title);



        vBackView.setOnClickListener(this);


        initFragment();
    }

    /**
     * Runs on every onCreate. After recreation the restored fragment is kept; otherwise replace
     * leaves only this new fragment in car_salerank_container.
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.findFragmentById(R.id.car_salerank_container) instanceof SaleHomeFragment) {
            mSaleRankingFragment = (SaleHomeFragment) mFragmentManager.findFragmentById(R.id.car_salerank_container);
            return;
        }
        mSaleRankingFragment = new SaleHomeFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("SALE_RANK_FROM", 0);
        mSaleRankingFragment.setArguments(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.car_salerank_container, mSaleRankingFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    public void changedSkin() {
    }

    public void onSkinChangedFragmentActivity() {
        changedSkin();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSaleRankingFragment is assigned in initFragment during every onCreate, to either the
        // restored instance or a new one, so results reach whichever fragment sits in the
        // container.
        mSaleRankingFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // A registered listener that returns true consumes the press and the activity stays open;
        // with no listener, or a false return, the default back handling runs.
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
            return; 
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Delegates unchanged, so touch dispatch behaves as in the base class.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the back icon is registered with this listener in initView, so this is the one
            // case that acts.
            case R.id.car_salerank_title_back:
                finish();
                break;

            default:
                break;
        }
    }

}
