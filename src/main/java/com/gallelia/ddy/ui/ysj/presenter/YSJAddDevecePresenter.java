/*
 * Presenter that keeps the view and builds YSJAddDeveceModel in its constructor. start does
 * nothing, and destory forwards to the model's destory, so the model lives exactly as long as this
 * presenter.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import com.gallelia.ddy.ui.ysj.contract.YSJaddDeveceContract;
import com.gallelia.ddy.ui.ysj.model.YSJAddDeveceModel;

public class YSJAddDevecePresenter implements YSJaddDeveceContract.IPresenter
{
   private YSJaddDeveceContract.IView mIview;

   private YSJAddDeveceModel          mModel;

   public YSJAddDevecePresenter(YSJaddDeveceContract.IView ivew)
   {
      mIview = ivew;
      initdata();
   }

   /**
    * 初始化M层
    */
   private void initdata()
   {


      mModel = new YSJAddDeveceModel();
   }

   @Override
   public void start()
   {

   }

   @Override
   public void destory()
   {
      mModel.destory();
   }
}
