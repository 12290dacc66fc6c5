/*
 * Builds key material with static helpers. One maps given strings to a fixed table of codes, and
 * the other two place a caller's string between the two parts of a fixed character string.
 */
package com.ixrorel.appframe.secret;

import java.util.HashMap;
import java.util.Map;

public class KeyModul {
    public static  Map<String, Integer> initKeyData(String[] keydata1){
        int[] codedata={53, 1, 6, 42, 8, 9, 10, 11, 12, 13, 47, 14, 15, 16, 18, 64, 19, 49, 20, 21, 23, 24, 25, 26,
                63, 48, 55, 27, 28, 56, 29, 2, 4, 5, 30, 37, 38, 40, 34, 35, 36, 41, 0, 43, 17, 44, 45, 46, 50, 33, 51, 22, 52,
                54, 57, 39, 58, 59, 60, 61, 3, 32, 62, 31};
        Map<String, Integer> keydataInt=new HashMap<>();
        // Pairs keydata1[i] with codedata[i] for each index except the last. A repeated string
        // keeps the code of its later index, and more than 65 elements run past the 64-entry
        // table.
        for(int i=0;i<keydata1.length-1;i++){
            keydataInt.put(keydata1[i],codedata[i]);
        }

        return  keydataInt;
    }
    /**
     * 生成key
     */
    public static StringBuffer generateData(String ak){
        String cc="28!fddh@#./#@8*&()*&^%$&*()_fjfhue<>?70j*&^<>dhfuQA2mgndf&^df^&*(*()(()_~!>,jfgh48948<>?>>?>gfholf^&JFDJKhfd77()*&^TYFDM>K";
        // Integer division splits the string: for a length of 10, characters 0 to 2 go before ak
        // and the other 7 go after it.
        String cc1=cc.substring(0,cc.length()/3);
        StringBuffer sb=new StringBuffer();
        sb.append(cc1);
        sb.append(ak);
        String cc2=cc.substring(cc.length()/3,cc.length());
        sb.append(cc2);
        return  sb;
    }

    public static StringBuffer generateData1(String ak){
        String cc="#@8ddh2()_>e<^fhf&^*&()uhfuQA2mgnd*&^%$&*_~!@#./f>?70j*&^<>d,jf&*(*()(()8!fdfjgh48948<>?>>?>gfholf^&JFDJKhfd77()*&^TYFDM>K";
        String cc1=cc.substring(0,cc.length()/3);
        StringBuffer sb=new StringBuffer();
        sb.append(cc1);
        sb.append(ak);
        String cc2=cc.substring(cc.length()/3,cc.length());
        sb.append(cc2);
        return  sb;
    }
}
