package com.talrinex.phone.api.module;

import com.renlerio.common.domain.ChapterItem;

/**
 * Chapter of courseChapterList; same fields as the paged chapter list.
 */
public class ChapterInfoItem extends ChapterItem {
}
