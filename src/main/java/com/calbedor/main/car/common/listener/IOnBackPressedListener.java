/*
 * Declares one back-press callback taking an int back type, plus the constants TYPE_OS_BACK (1)
 * and TYPE_SOFT_BACK (2).
 */
package com.calbedor.main.car.common.listener;

/**
 * 监听返回事件
 *
 * */
public interface IOnBackPressedListener {
    public static int TYPE_OS_BACK = 1;
    public static int TYPE_SOFT_BACK = 2;

    /**
     *
     * @return 页面是否自己处理了这个返回键功能，true：表示自己处理了，该页面就不在关闭了；false：表示没有处理，页面需要关闭
     */
    public boolean onBackPressed(int backType);
}
