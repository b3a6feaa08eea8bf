/*
 * Carries one message entry whose five values, including read state and message time, are all kept
 * as strings and set together by the constructor. Each field also has a getter and a void setter,
 * so values can be replaced afterwards.
 */
package com.jalverix.quarolor.bean;

public class OaMessageBean
{

    public String cId;
    public String iReadstate;
    public String cDescriptions;
    public String dtMesstime;
    public String cFormid;

    /**
     * The parameter order differs from the field declaration order: cDescriptions comes second and
     * iReadstate third. Callers must pass arguments in this constructor's order, or the
     * description and read state end up swapped.
     */
    public OaMessageBean(String cId, String cDescriptions, String iReadstate, String dtMesstime , String cFormid)
    {
        this.cId = cId;
        this.cDescriptions = cDescriptions;
        this.iReadstate = iReadstate;
        this.dtMesstime = dtMesstime;
        this.cFormid = cFormid;
    }

    public String getDtMesstime()
    {
        return dtMesstime;
    }

    public void setDtMesstime(String dtMesstime)
    {
        this.dtMesstime = dtMesstime;
    }

    public String getcDescriptions()
    {
        return cDescriptions;
    }

    public void setcDescriptions(String cDescriptions)
    {
        this.cDescriptions = cDescriptions;
    }

    public String getcFormid()
    {
        return cFormid;
    }

    public void setcFormid(String cFormid)
    {
        this.cFormid = cFormid;
    }

    public String getcId()
    {
        return cId;
    }

    public void setcId(String cId)
    {
        this.cId = cId;
    }

    public String getiReadstate()
    {
        return iReadstate;
    }

    public void setiReadstate(String iReadstate)
    {
        this.iReadstate = iReadstate;
    }
}
