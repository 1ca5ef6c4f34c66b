// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.entity;

public class RealNameInfo {
    public int age;
}
