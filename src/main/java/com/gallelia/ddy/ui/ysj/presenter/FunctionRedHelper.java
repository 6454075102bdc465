/*
 * Tracks red-dot flags for an order's functions in a map keyed by flag string and shows either the
 * red view or the not-red view to match them. It also persists, per order, whether a red dot still
 * needs showing, in the SPUtils store named "FunctionRed". setFunctionRed records an entry and
 * switches the views at once. setFunctionRedRead clears one entry, rescans the map and posts the
 * view switch through the handler; once nothing is red, it saves false for the order, so
 * isNeedCheckFunctionRed stops returning true until clearFunctionRedBackup wipes the store.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FunctionRedHelper implements com.gallelia.ddy.ui.ysj.inf.IFunctionRedCallback
{
   /**
    * Keys are flag strings; setFunctionRedRead looks them up as functionflag followed by orderid,
    * e.g. "Notice" and 42 give "Notice42".
    */
   private Map<String, Data> mFunctionRed = new HashMap<String, Data>();
   private Handler           handler;
   private View              mRedView;
   private View              mRedNotView;

   public FunctionRedHelper(Handler handler, View redView, View redNotView)
   {
      this.handler = handler;
      mRedNotView = redNotView;
      mRedView = redView;
   }

   @Override
   public Map<String, Data> getFunctionRed()
   {
      synchronized (mFunctionRed)
      {
         // Shallow copy, so callers can iterate it without holding the lock while other threads
         // call setFunctionRed.
         Map<String, Data> backup = new HashMap<String, Data>();
         for (String key : mFunctionRed.keySet())
         {
            backup.put(key, mFunctionRed.get(key));
         }
         // Callers get null, not an empty map, when nothing has been recorded.
         if (backup.isEmpty())
         {
            backup = null;
         }
         return backup;
      }
   }

   /**
    * 添加功能小红点信息
    * 
    * @param flag
    * @param data
    */
   public void setFunctionRed(String flag, Data data)
   {
      synchronized (mFunctionRed)
      {
         mFunctionRed.put(flag, data);
         // Only the entry just added decides the views, even if other entries are still red.
         if (data.isbRed())
         {
            mRedNotView.setVisibility(View.GONE);
            mRedView.setVisibility(View.VISIBLE);
         }
         else
         {
            mRedNotView.setVisibility(View.VISIBLE);
            mRedView.setVisibility(View.GONE);
         }
      }
   }

   public boolean isNeedCheckFunctionRed(long orderid)
   {
      // True only when nothing is tracked yet and the saved flag for the order is true or was
      // never written, since the read defaults to true.
      if (mFunctionRed.isEmpty() && readIsNeedShowRed(orderid))
      { return true; }

      return false;
   }

   /**
    * 设置功能已读
    * 
    * @param functionflag
    * @param orderid
    */
   @Override
   public void setFunctionRedRead(String functionflag, long orderid)
   {
      String flag = functionflag + orderid;
      // An unknown flag changes nothing, but the rescan below still runs and can still save false.
      if (mFunctionRed.containsKey(flag))
      {
         Data data = mFunctionRed.get(flag);
         data.setbRed(false);
         mFunctionRed.put(flag, data);
      }

      boolean hasRed = false;
      // An empty map also leaves hasRed false, so the not-red view is shown and false is saved.
      for (String key : mFunctionRed.keySet())
      {
         if (mFunctionRed.get(key).isbRed())
         {
            hasRed = true;
            break;
         }
      }

      if (!hasRed)
      {
         writeIsNeedShowRed(orderid, false);
         // The view change runs on the handler's thread, not the caller's.
         handler.post(new Runnable()
         {

            @Override
            public void run()
            {
               mRedNotView.setVisibility(View.VISIBLE);
               mRedView.setVisibility(View.GONE);
            }
         });
      }
      else
      {
         handler.post(new Runnable()
         {

            @Override
            public void run()
            {
               mRedView.setVisibility(View.VISIBLE);
               mRedNotView.setVisibility(View.GONE);
            }
         });
      }
   }

   private void writeIsNeedShowRed(long orderid, boolean bRet)
   {
      SPUtils.getInstance("FunctionRed").put(String.valueOf(orderid), bRet);
   }

   private boolean readIsNeedShowRed(long orderid)
   {
      // Defaults to true, so an order never written counts as needing its red dot checked.
      return SPUtils.getInstance("FunctionRed").getBoolean(String.valueOf(orderid), true);
   }

   /**
    * 清除本地数据
    */
   public static void clearFunctionRedBackup()
   {
      SPUtils.getInstance("FunctionRed").clear();
   }

   /**
    * The home page presenter reports the "Notice" result per order through functionRed and signals
    * completion through finish.
    */
   public interface IFunctionRedCallback
   {
      void finish(long orderId, String flag);

      void functionRed(long orderId, String flag, boolean bRed, Object data);
   }
}
