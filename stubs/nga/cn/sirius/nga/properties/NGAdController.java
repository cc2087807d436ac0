package cn.sirius.nga.properties;

//NGA 广告 SDK 的替身：广告控制器。
public class NGAdController {
}
