/*
 * Load-more row of the installment list; it starts folded and holds a list of pay entries.
 */
package com.calbedor.main.car.bean;

import java.util.List;

public class SpecStageLoadmoreEntity extends SpecStageEntity {
    public boolean isfolded = true;
    public List<SpecStagePayEntity> payEntityList;
}
