/*
 * Adds ApkDownloadInfo to the shared DAO class list once, when the class loads, before any helper
 * instance is built.
 */
package com.gallelia.ddy.ui.update.dao;

import android.content.Context;

import com.base.db.OrmLiteOpenHelper;
import com.gallelia.ddy.ui.update.bean.ApkDownloadInfo;

public class DDYOrmLiteOpenHelper extends OrmLiteOpenHelper {

	static {
		DAO_CLASS_LIST.add(ApkDownloadInfo.class);
	}


	public DDYOrmLiteOpenHelper(Context context) {
		super(context);
	}

}
