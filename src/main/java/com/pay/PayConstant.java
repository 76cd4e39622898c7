package com.pay;

/**
 * Build-time payment constants, read by name through
 * com.common.common.ConstantReader.getPayConstantValueString; nothing in the tree asks for a name
 * yet, so it declares none.
 */
public class PayConstant {
}
