package com.renlerio.common;

import com.talrinex.phone.api.module.ResultsBean;

/**
 * A recommended course shown in a course grid: the same entry as a course list result.
 */
public class TuiCourse extends ResultsBean {
}
