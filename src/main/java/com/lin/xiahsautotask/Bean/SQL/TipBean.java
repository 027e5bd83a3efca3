/*
 * Plain data record for one marquee or clock setting, stored as one row of TIP_BEAN. TipBeanDao
 * copies every field to and from that row directly. TipBeanSqlUtil saves beans and looks them up
 * by tipID, and MoreClockMainActivity reads the colours, text size, tip name and show flags to lay
 * out its clock. The fields id, tipID, tipType and time have no setters, so they change only
 * through the full constructor or the DAO.
 */
package com.lin.xiahsautotask.Bean.SQL;

/**
 * 跑马灯/时钟的一条设置。greenDAO 实体（表 TIP_BEAN，见 TipBeanDao）。
 * 字段不设 private，TipBeanDao 在同一个包里直接读写。
 */
public class TipBean {

    /**
     * Null until the bean is first inserted, so SQLite's AUTOINCREMENT picks the key;
     * TipBeanDao.updateKeyAfterInsert then stores the new row id here.
     */
    Long id;
    /**
     * Because the column is UNIQUE, insertOrReplace with a tipID that is already stored replaces
     * that row instead of adding a second one.
     */
    String tipID;       //唯一标识，表内 UNIQUE
    String tipType;     //类型
    String tipName;     //显示的文字
    int fillType;       //1圆形 2方形 其他图片
    int direcet;        //0停止 1左 2右 3上 其他下
    /**
     * Percent value: MoreClockMainActivity takes this share of 200 dp, in pixels, as the clock's
     * text size.
     */
    int textSize;
    int textSpeed;
    int textRadio;
    int textSpace;
    /**
     * The clock screen passes this to Color.parseColor, so it must be a colour string that method
     * accepts.
     */
    String textColor;   //#RRGGBB
    String bgColor;     //#RRGGBB
    String time;        //保存时间
    boolean showTiTa;
    boolean showSecond;
    boolean showDate;
    boolean showWeek;
    boolean showSign;

    /**
     * Takes every value in table column order, with id first.
     */
    public TipBean(Long id, String tipID, String tipType, String tipName, int fillType, int direcet,
                   int textSize, int textSpeed, int textRadio, int textSpace, String textColor,
                   String bgColor, String time, boolean showTiTa, boolean showSecond,
                   boolean showDate, boolean showWeek, boolean showSign) {
        this.id = id;
        this.tipID = tipID;
        this.tipType = tipType;
        this.tipName = tipName;
        this.fillType = fillType;
        this.direcet = direcet;
        this.textSize = textSize;
        this.textSpeed = textSpeed;
        this.textRadio = textRadio;
        this.textSpace = textSpace;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.time = time;
        this.showTiTa = showTiTa;
        this.showSecond = showSecond;
        this.showDate = showDate;
        this.showWeek = showWeek;
        this.showSign = showSign;
    }

    /**
     * Needed by TipBeanDao.readEntity, which creates an empty bean and then fills each field from
     * the cursor.
     */
    public TipBean() {
    }

    public String getTipID() {
        return tipID;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public int getDirecet() {
        return direcet;
    }

    public void setDirecet(int direcet) {
        this.direcet = direcet;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSpeed() {
        return textSpeed;
    }

    public void setTextSpeed(int textSpeed) {
        this.textSpeed = textSpeed;
    }

    public int getTextRadio() {
        return textRadio;
    }

    public void setTextRadio(int textRadio) {
        this.textRadio = textRadio;
    }

    public int getTextSpace() {
        return textSpace;
    }

    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Like the other flags, this is stored as 0 or 1 in an INTEGER NOT NULL column.
     */
    public boolean getShowTiTa() {
        return showTiTa;
    }

    public void setShowTiTa(boolean showTiTa) {
        this.showTiTa = showTiTa;
    }

    public boolean getShowSecond() {
        return showSecond;
    }

    public void setShowSecond(boolean showSecond) {
        this.showSecond = showSecond;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean getShowWeek() {
        return showWeek;
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    public boolean getShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }
}
