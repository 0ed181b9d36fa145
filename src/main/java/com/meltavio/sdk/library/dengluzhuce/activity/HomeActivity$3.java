package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtil;

class HomeActivity$3
  implements SdkResultCallBack
{
  final HomeActivity activity;

  HomeActivity$3(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onFailture(int code, String message)
  {
    // Shows the code and message together, separated by one space, such as "0 cancelled".
    ToastUtil.showToast(activity, code + " " + message);
  }

  public void onSuccess(Bundle bundle)
  {
    // Success only means the request was sent; the server decides the real payment outcome.
    ToastUtil.showToast(activity, "成功发起充值请求(充值结果以服务端为准)");
  }
}
