package com.lorroro.feirui;

/**
 * DataBinding触发类
 */
public class DataBindingTriggerClass {
}
