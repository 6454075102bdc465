/*
 * Paging state for pull-down loading: current page, page size, page count, a last-page flag and
 * total data count, made Parcelable for passing between Android components.
 */
package com.gallelia.ddy.ui.ysj.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:下拉加载各项数据
 */
public class PageDInfo implements Parcelable {


    /**
     * A new instance built with the no-argument constructor starts at page 0 with this size, for
     * example ten items per page.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /** 默认page */
    public int CurrentPage = 0;
    /** 默认一页显示的数量 */
    public int PageSize = DEFAULT_PAGE_SIZE;

    /** 页数 */
    public int PageCount;

    /** 是否加载到了最后一页 */
    public int IsLastPage;

    /** 数据总量:若需要使用 */
    public int DataCount;

    public PageDInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Fields go out as PageCount, IsLastPage, CurrentPage, PageSize, DataCount, which is not
        // the declaration order, so the Parcel constructor must read them in this same sequence or
        // values land in the wrong fields.
        dest.writeInt( this.PageCount );
        dest.writeInt( this.IsLastPage );
        dest.writeInt( this.CurrentPage );
        dest.writeInt( this.PageSize );
        dest.writeInt( this.DataCount );
    }

    /**
     * The field defaults run first, but every value, including PageSize, is then overwritten from
     * the parcel.
     */
    protected PageDInfo( Parcel in ) {
        this.PageCount = in.readInt();
        this.IsLastPage = in.readInt();
        this.CurrentPage = in.readInt();
        this.PageSize = in.readInt();
        this.DataCount = in.readInt();
    }

    public static final Parcelable.Creator<PageDInfo> CREATOR = new Parcelable.Creator<PageDInfo>() {
        @Override
        public PageDInfo createFromParcel( Parcel source ) {
            return new PageDInfo( source );
        }

        @Override
        public PageDInfo[] newArray( int size ) {
            return new PageDInfo[size];
        }
    };
}
