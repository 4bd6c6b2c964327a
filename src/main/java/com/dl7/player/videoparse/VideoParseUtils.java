package com.dl7.player.videoparse;

/**
 * Class Note:
 * Video解析工具类
 *
 */
@Deprecated
public class VideoParseUtils {

}
