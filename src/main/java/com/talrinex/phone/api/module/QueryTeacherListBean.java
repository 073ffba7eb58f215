/*
 * Read-only wrapper around a list of teachers; no setter or constructor fills it.
 */
package com.talrinex.phone.api.module;

import com.renlerio.common.domain.Teacher;
import java.util.List;

public class QueryTeacherListBean {
    private List<Teacher> teachers;

    public List<Teacher> getTeachers() {
        return teachers;
    }
}
