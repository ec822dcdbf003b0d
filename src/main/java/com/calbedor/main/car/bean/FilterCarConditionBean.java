/*
 * Keeps the filter choices for searching cars: a price range, thirteen HashSets of SelectIdEntity
 * selections for brand, level, country and other attributes, a sort order string and a configs
 * string. deepClone gives a copy whose sets can change without touching the source, while clone
 * shares every set with the source. clearAllData resets everything in place and needs priceEntity
 * set first. Because it clears the existing sets instead of replacing them, any shallow clone sees
 * the same sets emptied.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 选车筛选条件
 */
public class FilterCarConditionBean implements Serializable, Cloneable {
	/**
	 * Changing this value stops instances serialized with the old one from being deserialized.
	 */
	private static final long serialVersionUID = -1948156089141610083L;

	// 价格区间
	LabelMultiEntity priceEntity;
	// 品牌id
	private Set<SelectIdEntity> brandSelectes = new HashSet<SelectIdEntity>();
	// 等级
	private Set<SelectIdEntity> levelSelectes = new HashSet<SelectIdEntity>();
	// 国家
	private Set<SelectIdEntity> countrySelectes = new HashSet<SelectIdEntity>();
	// 箱型
	private Set<SelectIdEntity> boxSelectes = new HashSet<SelectIdEntity>();
	// 车体结构
	private Set<SelectIdEntity> structureSelectes = new HashSet<SelectIdEntity>();
	// 车配置
	private Set<SelectIdEntity> configSelectes = new HashSet<SelectIdEntity>();
	// 车运载能力
	private Set<SelectIdEntity> deliveryCapacitySelectes = new HashSet<SelectIdEntity>();
	// 车燃料种类
	private Set<SelectIdEntity> fuelSelectes = new HashSet<SelectIdEntity>();
	// 车属性
	private Set<SelectIdEntity> attributeSelectes = new HashSet<SelectIdEntity>();
	// 车驱动
	private Set<SelectIdEntity> driveSelectes = new HashSet<SelectIdEntity>();
	// 车座位
	private Set<SelectIdEntity> seatSelectes = new HashSet<SelectIdEntity>();
	// 车流量进气
	private Set<SelectIdEntity> flowmodeSelectes = new HashSet<SelectIdEntity>();
	// 车标签
	private Set<SelectIdEntity> tagSelectes = new HashSet<SelectIdEntity>();
	// 排序
	private String order = "2";
	/**
	 * configs is protected, so subclasses and classes in this package can assign it without going
	 * through setConfigs.
	 */
	protected String configs = "";

	public String getConfigs() {
		return configs;
	}

	public void setConfigs(String configs) {
		this.configs = configs;
	}

	/**
	 * order starts as "2", and clearAllData puts back that same value, so a reset bean sorts the
	 * same as a new one.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * priceEntity is never initialized here; clearAllData calls a method on it, so it must be set
	 * before that runs.
	 */
	public LabelMultiEntity getPriceEntity() {
		return priceEntity;
	}

	public void setPriceEntity(LabelMultiEntity priceEntity) {
		this.priceEntity = priceEntity;
	}

	/**
	 * The set getters return the live sets, so adding to a returned set changes this bean's
	 * selection directly.
	 */
	public Set<SelectIdEntity> getBrandSelectes() {
		return brandSelectes;
	}

	public void setBrandSelectes(Set<SelectIdEntity> brandSelectes) {
		this.brandSelectes = brandSelectes;
	}

	public Set<SelectIdEntity> getLevelSelectes() {
		return levelSelectes;
	}

	public void setLevelSelectes(Set<SelectIdEntity> levelSelectes) {
		this.levelSelectes = levelSelectes;
	}

	public Set<SelectIdEntity> getCountrySelectes() {
		return countrySelectes;
	}

	public void setCountrySelectes(Set<SelectIdEntity> countrySelectes) {
		this.countrySelectes = countrySelectes;
	}

	public Set<SelectIdEntity> getBoxSelectes() {
		return boxSelectes;
	}

	public void setBoxSelectes(Set<SelectIdEntity> boxSelectes) {
		this.boxSelectes = boxSelectes;
	}

	public Set<SelectIdEntity> getStructureSelectes() {
		return structureSelectes;
	}

	public void setStructureSelectes(Set<SelectIdEntity> structureSelectes) {
		this.structureSelectes = structureSelectes;
	}

	public Set<SelectIdEntity> getConfigSelectes() {
		return configSelectes;
	}

	public void setConfigSelectes(Set<SelectIdEntity> configSelectes) {
		this.configSelectes = configSelectes;
	}

	public Set<SelectIdEntity> getDeliveryCapacitySelectes() {
		return deliveryCapacitySelectes;
	}

	public void setDeliveryCapacitySelectes(
			Set<SelectIdEntity> deliveryCapacitySelectes) {
		this.deliveryCapacitySelectes = deliveryCapacitySelectes;
	}

	public Set<SelectIdEntity> getFuelSelectes() {
		return fuelSelectes;
	}

	public void setFuelSelectes(Set<SelectIdEntity> fuelSelectes) {
		this.fuelSelectes = fuelSelectes;
	}

	public Set<SelectIdEntity> getAttributeSelectes() {
		return attributeSelectes;
	}

	public void setAttributeSelectes(Set<SelectIdEntity> attributeSelectes) {
		this.attributeSelectes = attributeSelectes;
	}

	public Set<SelectIdEntity> getDriveSelectes() {
		return driveSelectes;
	}

	public void setDriveSelectes(Set<SelectIdEntity> driveSelectes) {
		this.driveSelectes = driveSelectes;
	}

	public Set<SelectIdEntity> getSeatSelectes() {
		return seatSelectes;
	}

	public void setSeatSelectes(Set<SelectIdEntity> seatSelectes) {
		this.seatSelectes = seatSelectes;
	}

	public Set<SelectIdEntity> getFlowmodeSelectes() {
		return flowmodeSelectes;
	}

	public void setFlowmodeSelectes(Set<SelectIdEntity> flowmodeSelectes) {
		this.flowmodeSelectes = flowmodeSelectes;
	}

	public Set<SelectIdEntity> getTagSelectes() {
		return tagSelectes;
	}

	public void setTagSelectes(Set<SelectIdEntity> tagSelectes) {
		this.tagSelectes = tagSelectes;
	}

	/**
	 * The tag set is printed under the key labelSelectes, not tagSelectes; priceEntity and the set
	 * elements print through their own toString.
	 */
	@Override
	public String toString() {
		return "FilterCarConditionBean{" +
				"priceEntity=" + priceEntity +
				", brandSelectes=" + brandSelectes +
				", levelSelectes=" + levelSelectes +
				", countrySelectes=" + countrySelectes +
				", boxSelectes=" + boxSelectes +
				", structureSelectes=" + structureSelectes +
				", configSelectes=" + configSelectes +
				", deliveryCapacitySelectes=" + deliveryCapacitySelectes +
				", fuelSelectes=" + fuelSelectes +
				", attributeSelectes=" + attributeSelectes +
				", driveSelectes=" + driveSelectes +
				", seatSelectes=" + seatSelectes +
				", flowmodeSelectes=" + flowmodeSelectes +
				", labelSelectes=" + tagSelectes +
				", order='" + order +
				"', configs='" + configs +
				"'}";
	}

	/**
	 * 浅克隆
	 *
	 * @return
	 */
	@Override
	protected Object clone() {
		// Object.clone copies field references only, so the copy shares priceEntity and every set
		// with this bean, and a change to a set through either one is seen by both. Because the
		// class implements Cloneable, the catch branch does not run in practice, and the method
		// returns the copy rather than null.
		FilterCarConditionBean outer = null;
		try {
			outer = (FilterCarConditionBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return outer;
	}

	/**
	 * 深克隆
	 * <p>优化结构时，若添加了新的内部实体，这里需要进行相对应的添加</p>
	 *
	 * @return
	 */
	public FilterCarConditionBean deepClone() {
		// Copies the bean, then replaces priceEntity and each of the thirteen sets with clones, so
		// selections can change in the copy without affecting this bean. The SelectIdEntity
		// elements themselves are not copied, since HashSet.clone is shallow. order and configs
		// need no copy because Strings are immutable.
		FilterCarConditionBean outer = null;
		try {
			outer = (FilterCarConditionBean) super.clone();

			// A bean without a price range keeps none in the copy.
			outer.priceEntity = priceEntity == null ? null : (LabelMultiEntity) priceEntity.clone();
			// Each set must be a non-null HashSet here. Another Set type makes the cast throw, and
			// null makes clone throw; either way the exception is printed and the copy is returned
			// with only the fields before the failing line replaced.
			outer.brandSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) brandSelectes).clone();
			outer.levelSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) levelSelectes).clone();
			outer.countrySelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) countrySelectes).clone();
			outer.boxSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) boxSelectes).clone();
			outer.structureSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) structureSelectes).clone();
			outer.configSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) configSelectes).clone();
			outer.deliveryCapacitySelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) deliveryCapacitySelectes).clone();
			outer.fuelSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) fuelSelectes).clone();
			outer.attributeSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) attributeSelectes).clone();
			outer.driveSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) driveSelectes).clone();
			outer.seatSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) seatSelectes).clone();
			outer.flowmodeSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) flowmodeSelectes).clone();
			outer.tagSelectes = (Set<SelectIdEntity>) ((HashSet<SelectIdEntity>) tagSelectes).clone();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outer;
	}

	/**
	 * 初始化
	 */
	public void clearAllData() {
		// The price is reset through setValue with a fixed string instead of by replacing the
		// object, so anything holding the same LabelMultiEntity sees the reset. If this line
		// throws, none of the sets, configs or order below are reset.
		priceEntity.setValue("0|0");

		// Sets are emptied in place instead of replaced with new ones. A shallow clone, or any
		// caller holding a returned set, sees them empty too, while a deepClone copy keeps its
		// selections.
		clearCollectionSafe(brandSelectes);
		clearCollectionSafe(levelSelectes);
		clearCollectionSafe(countrySelectes);
		clearCollectionSafe(boxSelectes);
		clearCollectionSafe(structureSelectes);
		clearCollectionSafe(configSelectes);
		clearCollectionSafe(deliveryCapacitySelectes);
		clearCollectionSafe(fuelSelectes);
		clearCollectionSafe(attributeSelectes);
		clearCollectionSafe(driveSelectes);
		clearCollectionSafe(seatSelectes);
		clearCollectionSafe(flowmodeSelectes);
		clearCollectionSafe(tagSelectes);


		// configs and order go back to their field initializer values, "" and "2".
		configs = "";
		order = "2";
	}

	/**
	 * 清除集合中的数据
	 *
	 * @param c
	 */
	private void clearCollectionSafe(Collection c) {
		// A null argument fails the instanceof test, so null sets are skipped and only non-null
		// collections are cleared.
		if (c instanceof Collection) {
			if (c != null) {
				c.clear();
			}
		}
	}

}
