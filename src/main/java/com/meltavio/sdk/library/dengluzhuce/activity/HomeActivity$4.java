package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtil;

class HomeActivity$4
  implements SdkResultCallBack
{
  final HomeActivity activity;

  HomeActivity$4(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onFailture(int code, String message)
  {
    // Failure here means the player chose to keep playing rather than leave, not that an error
    // occurred.
    ToastUtil.showToast(activity, "继续游戏");
  }

  public void onSuccess(Bundle bundle)
  {
    ToastUtil.showToast(activity, "成功退出");
  }
}
