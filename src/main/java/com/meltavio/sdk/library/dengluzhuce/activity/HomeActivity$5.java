package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtil;

class HomeActivity$5
  implements SdkResultCallBack
{
  final HomeActivity activity;

  HomeActivity$5(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onFailture(int code, String message)
  {
    // Shows only the message text; the failure code is not displayed.
    ToastUtil.showToast(activity, message);
  }

  public void onSuccess(Bundle bundle)
  {
    // Shows the whole result bundle as text; a null bundle would throw here.
    ToastUtil.showToast(activity, bundle.toString());
  }
}
