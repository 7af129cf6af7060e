package com.fenvatro.bean;

//会员信息（LoginResult 中引用，接口中没有解析它的地方）
public class Members {
}
