package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtil;

/**
 * Result handler for initialization; shows a fixed toast for each outcome and ignores the code,
 * message and bundle.
 */
class HomeActivity$1
  implements SdkResultCallBack
{
  final HomeActivity activity;

  HomeActivity$1(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onFailture(int code, String message)
  {
    ToastUtil.showToast(activity, "初始化失败");
  }

  public void onSuccess(Bundle bundle)
  {
    ToastUtil.showToast(activity, "初始化成功");
  }
}
