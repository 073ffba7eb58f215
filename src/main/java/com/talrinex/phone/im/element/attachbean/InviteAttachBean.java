package com.talrinex.phone.im.element.attachbean;

/**
 * Body of a live-room invite/kick message; fastjson fills it through the setters.
 */
public class InviteAttachBean {
    private StudentBean student;

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public static class StudentBean {
        private String accid;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }
    }
}
