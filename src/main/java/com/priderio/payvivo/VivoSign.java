/*
 * Builds a signed vivo pay request from an OrderBean. getSignature collects the app id, the order
 * fields and the role fields into a map and signs it with the app key through VivoSignUtils.
 * createPayInfo then puts the same values, plus that signature, into a VivoPayInfo. Both methods
 * must read the same fields, or the values sent will differ from the values signed.
 */
package com.priderio.payvivo;

import com.priderio.payvivo.bean.OrderBean;
import com.priderio.payvivo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {
    /**
     * Fourteen entries: the app id, six order fields and seven role fields. Some key names differ
     * from the builder's setter names (vip versus setVipLevel, level versus setRoleLevel), so a
     * field added on one side needs both a matching key and a matching setter.
     */
    public static String getSignature(OrderBean orderBean){
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("appId", Config.APP_ID);
        paramsMap.put("cpOrderNumber", orderBean.getCpOrderNumber());
        paramsMap.put("extInfo", orderBean.getExtInfo());
        paramsMap.put("notifyUrl", orderBean.getNotifyUrl());
        paramsMap.put("orderAmount", orderBean.getOrderAmount());
        paramsMap.put("productDesc", orderBean.getProductDesc());
        paramsMap.put("productName", orderBean.getProductName());
        paramsMap.put("balance", orderBean.getRoleInfoBean().getBalance());
        paramsMap.put("vip", orderBean.getRoleInfoBean().getVip());
        paramsMap.put("level", orderBean.getRoleInfoBean().getLevel());
        paramsMap.put("party", orderBean.getRoleInfoBean().getParty());
        paramsMap.put("roleId", orderBean.getRoleInfoBean().getRoleId());
        paramsMap.put("roleName", orderBean.getRoleInfoBean().getRoleName());
        paramsMap.put("serverName", orderBean.getRoleInfoBean().getServerName());
        return VivoSignUtils.getVivoSign(paramsMap, Config.APP_KEY);
    }

    /**
     * vivoOpenId only reaches setExtUid and is not part of the signed map; every other value set
     * here was signed in getSignature.
     */
    public static VivoPayInfo createPayInfo(String vivoOpenId, OrderBean orderBean) {
        String signature = getSignature(orderBean);
        return new VivoPayInfo.Builder()
                .setAppId(Config.APP_ID)
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setExtInfo(orderBean.getExtInfo())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductDesc(orderBean.getProductDesc())
                .setProductName(orderBean.getProductName())
                .setBalance(orderBean.getRoleInfoBean().getBalance())
                .setVipLevel(orderBean.getRoleInfoBean().getVip())
                .setRoleLevel(orderBean.getRoleInfoBean().getLevel())
                .setParty(orderBean.getRoleInfoBean().getParty())
                .setRoleId(orderBean.getRoleInfoBean().getRoleId())
                .setRoleName(orderBean.getRoleInfoBean().getRoleName())
                .setServerName(orderBean.getRoleInfoBean().getServerName())
                .setVivoSignature(signature)
                .setExtUid(vivoOpenId)
                .build();
    }
}
