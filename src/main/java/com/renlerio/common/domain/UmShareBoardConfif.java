/*
 * Subclasses ShareBoardConfig from the Umeng share library, adding nothing.
 */
package com.renlerio.common.domain;

import com.umeng.socialize.shareboard.ShareBoardConfig;

public class UmShareBoardConfif extends ShareBoardConfig{
}
