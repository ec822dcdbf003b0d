/*
 * Plain holder for one list item's id, position and pvid; the constructor's position argument is
 * stored in field p.
 */
package com.calbedor.main.car.util.pv;

class ItemListBean {
    /**
     * id
     */
    public int id;
    /**
     * 位置
     */
    public int p;
    /**
     * pvid
     */
    public String pvid;

    public ItemListBean(int id, int position, String pvid) {
        this.id = id;
        this.p = position;
        this.pvid = pvid;
    }
}
