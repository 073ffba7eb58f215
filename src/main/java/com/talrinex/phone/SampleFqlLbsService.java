/*
 * Supplies latitude and longitude to the lbs framework by passing the caller's listener first to a
 * Baidu-based lookup and then to an Amap-based one.
 */
package com.talrinex.phone;

import com.ixlelor.lbs.FqlLbsListener;
import com.ixlelor.lbs.FqlLbsService;

/**
 * 样例获取经纬度服务
 */
public class SampleFqlLbsService extends FqlLbsService {

  @Override
  public void onGetLocationAsync(FqlLbsListener listener) {
    getLocationByBaidu(listener);
    getLocationByAmap(listener);
  }

  /**
   * 高德地图接口获取经纬度, 暂未实现
   */
  private void getLocationByAmap(FqlLbsListener listener) {
  }

  /**
   * 百度地图接口获取经纬度, 暂未实现
   */
  private void getLocationByBaidu(FqlLbsListener listener) {
  }
}
