/*
 * Wraps a root view and caches its child views by id, so later lookups can skip a tree search. The
 * constructors store the context and root view, optionally pass extra params to initParams, then
 * call initView unless isPreInitView returns false. initView takes the root from getCustomView, or
 * inflates getLayoutID through an Activity, then findViews walks the whole tree into the cache.
 * resetHolder clears the cache and rebuilds. Subclasses fill views in bindData.
 */
package com.calbedor.main.car.mvp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

// holder的抽像父类
public abstract class BaseViewHolder<T> {

    /**
     * Keys are view ids, filled by findViews and by lookup hits; when ids repeat, the view visited
     * last overwrites earlier ones.
     */
    private SparseArray<View> mChildren = new SparseArray<>();
    protected Context mContext;
    protected View mRootView;

    public BaseViewHolder(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        // initView runs inside the base constructor, so any override it reaches runs before the
        // subclass constructor body and its field initializers.
        if (isPreInitView()) {
            initView();
        }
    }

    public BaseViewHolder(Context context, View rootView, Object... params) {
        mContext = context;
        mRootView = rootView;
        // Params are handled before initView so overrides can already use them while the view is
        // built.
        initParams(params);
        if (isPreInitView()) {
            initView();
        }
    }

    public BaseViewHolder(Context context) {
        this(context, null);
    }

    /**
     * 是否需要在创建VIEW时就初始化数据,这里仅被View已知
     *
     * @return 一般都返回true,如果返回false则需要在实现类中主动调用initView()
     */
    protected boolean isPreInitView() {
        return true;
    }

    /**
     * 需要初始化时调用initView()
     */
    public void initView() {
        if (mRootView == null) {
            mRootView = getCustomView();
            // Inflating needs an Activity context; with any other context and no custom view the
            // root stays null and findViews caches nothing.
            if (mRootView == null && mContext != null && mContext instanceof Activity) {
                Activity compActivity = (Activity) mContext;
                Integer integer = getLayoutID();
                if(integer != null){
                    // Inflated with a null parent, so the new root is not attached to any
                    // container.
                    mRootView = compActivity.getLayoutInflater().inflate(integer, null);
                }
            }
        }
        findViews();
    }

    /**
     * 初始化传入的参数
     */
    protected void initParams(Object... params) {

    }

    /**
     * 加快findViewById
     */
    @SuppressWarnings("unchecked")
    protected void findViews() {
        if (mRootView != null) {
            mChildren.put(mRootView.getId(), mRootView);
            findChildViews(mRootView);
        }
    }

    private void findChildViews(View view) {
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                final View child = viewGroup.getChildAt(i);
                mChildren.put(child.getId(), child);
                findChildViews(child);
            }
        }
    }

    /**
     * 加快findViewById
     *
     * @param id 子布局的id
     * @return view or null
     */
    @SuppressWarnings("unchecked")
    public <VIEW extends View> VIEW findViewById(@IdRes int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        VIEW child = (VIEW) mChildren.get(id);
        if (child == null) {
            // On a cache miss the tree is searched again and only hits are stored, so an absent id
            // is searched on every call.
            child = (VIEW) mRootView.findViewById(id);
            if (child != null) {
                mChildren.put(id, child);
            }
        }
        return child;
    }

    /**
     * （需要优化）每次都给view设置新的clickListener，视图重复创建的地方应该重做
     * 加快findViewById
     *
     * @param id 子布局的id
     * @param onClickListener 点击事件的监听
     * @return view or null
     */
    public <VIEW extends View> VIEW findViewById(int id, View.OnClickListener onClickListener) {
        VIEW vi = findViewById(id);
        if (vi != null) {
            vi.setOnClickListener(onClickListener);
        }
        return vi;
    }

    /**
     * 获得布局id
     */
    protected Integer getLayoutID() {
        return null;
    }

    /**
     * 默认返回null,如果有自定义的View实现,需要覆盖这个方法,返回需要overdraw的view
     */
    protected View getCustomView() {
        return null;
    }

    /**
     * 反回holder对应的view
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 反回holder对应viewGroup的Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 刷新holder，根据新的view resetHolder
     */
    public void resetHolder() {
        resetHolder(null);
    }

    /**
     * 刷新holder，根据新的view resetHolder
     */
    public void resetHolder(View rootView) {
        // With null, initView rebuilds the root from getCustomView or getLayoutID; the cache is
        // cleared first so no view from the old tree survives.
        mRootView = rootView;
        mChildren.clear();
        initView();
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(T data);

}
