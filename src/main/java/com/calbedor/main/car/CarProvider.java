/*
 * Declares a car-module provider whose body is empty, so all behaviour comes from
 * AutoHomeProvider.
 */
package com.calbedor.main.car;

import com.calbedor.mainlib.common.provider.AutoHomeProvider;

public class CarProvider  extends AutoHomeProvider
{
}
