/*
 * Empty response type for phone binding; it defines no fields.
 */
package com.gallelia.ddy.ui.my.bean.response;

public class PhoneBindResponeInfo {

}
