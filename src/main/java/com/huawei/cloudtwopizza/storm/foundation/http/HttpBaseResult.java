/*
 * Holds a status code and a description for a request result, and can be passed through a Parcel.
 * The fields are filled by the setters or by unparceling and read through the getters.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Url request common return parameters
 */
public class HttpBaseResult implements Parcelable {
    /**
     * request success
     **/
    public static final int RESPONSE_SUCCESS = 200;

    /**
     * request error
     **/
    public static final int RESPONSE_ERROR = 400;
    /**
     * return status value
     **/
    private int resultCode;
    /**
     * return value
     **/
    private String resultDesc;

    /**
     * Leaves resultCode at 0 and resultDesc at null until the setters run.
     */
    public HttpBaseResult() {
    }

    /**
     * Reads the int code first and the string second, the same order writeToParcel writes them.
     * Changing the order on either side would misread the parcel.
     */
    protected HttpBaseResult(Parcel in) {
        resultCode = in.readInt();
        resultDesc = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<HttpBaseResult> CREATOR = new Creator<HttpBaseResult>() {
        @Override
        public HttpBaseResult createFromParcel(Parcel in) {
            return new HttpBaseResult(in);
        }

        @Override
        public HttpBaseResult[] newArray(int size) {
            return new HttpBaseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(resultDesc);
    }

    /**
     * Get status value
     *
     * @return status value
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Get return value
     */
    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * 设置返回状态值
     *
     * @param resultCode Returning the  code value
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * set the return desc
     *
     * @param resultDesc desc
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @Override
    public String toString() {
        // The code is printed inside quotes. For example, resultCode 200 and resultDesc ok give
        // HttpBaseResult{resultCode='200', resultDesc='ok'}.
        return "HttpBaseResult{" +
                "resultCode='" + resultCode + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                '}';
    }
}
