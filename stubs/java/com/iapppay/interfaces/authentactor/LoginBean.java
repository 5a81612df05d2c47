// Stand-in for the iAppPay account SDK login request (LoginBean): the account, password, login
// type and token flag of one password login.
package com.iapppay.interfaces.authentactor;

public class LoginBean {
    private String name;
    private String pwd;
    private String type;
    private int forToken;

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setForToken(int forToken) {
        this.forToken = forToken;
    }
}
