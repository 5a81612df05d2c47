// Stand-in for the iAppPay account SDK register request (RegisterBean): phone number, SMS code and
// password, filled in step by step by the register and retrieve-password pages.
package com.iapppay.interfaces.bean;

public class RegisterBean {
    private String lName;
    private String vCode;
    private String pwd;

    public void setLName(String lName) {
        this.lName = lName;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
