package com.miravex.autohome.common.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/**
 * Replacement for the maker's base bean: the module's beans that extend it (series, ...) are rows
 * of the quick-index lists, so it is a {@link QuickIndexBaseEntity}.
 */
public class BaseEntity extends QuickIndexBaseEntity {
}
