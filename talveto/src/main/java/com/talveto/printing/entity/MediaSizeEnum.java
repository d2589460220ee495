package com.talveto.printing.entity;

/**
 * available paper or label formats
 */
public enum MediaSizeEnum {
 /**
  * order defines ordinal values; reordering changes any ordinal or compareTo result
  */
 A4, A5, LABEL_51, LABEL_72, LABEL_80
}
