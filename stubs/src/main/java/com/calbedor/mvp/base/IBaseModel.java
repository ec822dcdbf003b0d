package com.calbedor.mvp.base;

/**
 * Replacement for the maker's MVP base model: marks a presenter's model.
 */
public interface IBaseModel {
}
