package com.calbedor.ahshare;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the share library's share drawer: commonlib's {@link AHUpDrawer} (slides up when
 * opened, tells its drawer listener) with a row showing one item per platform. An item's click goes to the item interceptor, then the share interceptor, then to
 * the sharer made by {@link #newShare}, which reports through the share callback.
 */
public class AHBaseShareDrawer extends AHUpDrawer {

    public enum SharePlatform {
        Wechat(1), Wechatfriends(2), QQ(3), QQzone(4), Sina(5), Alipay(6), CarFriend(7), MyUpdate(8);

        private final int mValue;

        SharePlatform(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    public interface ShareCallback {
        void onStart(SharePlatform platform);

        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, Throwable throwable);

        void onCancel(SharePlatform platform);
    }

    public interface ShareClickInteceptor {
        void intercept(SharePlatform platform, ShareInfoBean info);
    }

    private final List<SharePlatform> mPlatforms = new ArrayList<>(Arrays.asList(SharePlatform.values()));
    private ShareInfoBean mShareInfo;
    private ShareClickInteceptor mShareClickInteceptor;
    private ShareCallback mShareCallback;
    private AHShareItemAdapter.ItemClickInterceptor mItemClickInterceptor;
    private final LinearLayout mItems;
    private String mLogoUrl;

    public AHBaseShareDrawer(Context context) {
        this(context, null);
    }

    public AHBaseShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        addDrawerChildView(mItems);
        showItems();
    }

    private void showItems() {
        mItems.removeAllViews();
        for (int i = 0; i < mPlatforms.size(); i++) {
            final SharePlatform platform = mPlatforms.get(i);
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(platform.name());
            item.setPadding(16, 16, 16, 16);
            item.setOnClickListener(v -> onItemClick(platform, position));
            mItems.addView(item);
        }
    }

    private void onItemClick(SharePlatform platform, int position) {
        AHBaseShare share = newShare();
        share.setShareCallback(mShareCallback);
        if (mItemClickInterceptor != null && mItemClickInterceptor.onInterceptShare(platform, position)) {
            mItemClickInterceptor.doInterceptShare(share, withLogo(mShareInfo), platform);
            return;
        }
        if (mShareClickInteceptor != null) {
            mShareClickInteceptor.intercept(platform, mShareInfo);
        }
        share.share(platform, withLogo(mShareInfo));
        closeDrawer();
    }

    /** The sharer the items share with. */
    protected AHBaseShare newShare() {
        return new AHBaseShare(getContext() instanceof Activity ? (Activity) getContext() : null);
    }

    public void setPlatforms(Collection<SharePlatform> platforms) {
        mPlatforms.clear();
        for (SharePlatform platform : SharePlatform.values()) {
            if (platforms.contains(platform)) {
                mPlatforms.add(platform);
            }
        }
        showItems();
    }

    public void resetSharePlatform() {
        setPlatforms(Arrays.asList(SharePlatform.values()));
    }

    public void setShareInfo(ShareInfoBean info, ShareClickInteceptor inteceptor, ShareCallback callback) {
        mShareInfo = info;
        mShareClickInteceptor = inteceptor;
        mShareCallback = callback;
    }

    public void setItemClickInterceptor(AHShareItemAdapter.ItemClickInterceptor interceptor) {
        mItemClickInterceptor = interceptor;
    }

    public boolean isOpened() {
        return isOpenDrawer();
    }

    /** The drawer part of this view (the view itself). */
    public AHBaseShareDrawer getDrawer() {
        return this;
    }

    /** The logo shared when the content has no picture. */
    public void setImageUrlLogo(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    protected ShareInfoBean withLogo(ShareInfoBean info) {
        if (info != null && (info.thumbImg == null || info.thumbImg.isEmpty())) {
            info.thumbImg = mLogoUrl;
        }
        return info;
    }

    /** Platform badges ("new") are not shown here, so there is none to clear. */
    public void clearPlatformBadge() {
    }
}
