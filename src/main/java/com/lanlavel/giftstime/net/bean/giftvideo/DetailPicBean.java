/*
 * Serializable bean with no fields, so parsing into it keeps no data.
 */
package com.lanlavel.giftstime.net.bean.giftvideo;

import java.io.Serializable;

public class DetailPicBean implements Serializable {
}
