package com.briralix.date.ui.entity;

import java.util.Random;

/**
 * An anchor's weight (kg), hobby and job, drawn once by {@link #initData()} and stored per anchor.
 */
public class ZimUserInfoEntity {
    private static final String[] HOBBIES = {"旅游", "看电影", "唱歌", "跳舞", "健身", "美食", "读书", "摄影"};
    private static final String[] JOBS = {"教师", "护士", "设计师", "销售", "会计", "模特", "白领", "学生"};

    private int weight;
    private String hobby;
    private String job;

    public ZimUserInfoEntity() {
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /** Fills a random weight (45-60), hobby and job; returns this. */
    public ZimUserInfoEntity initData() {
        Random random = new Random();
        weight = 45 + random.nextInt(16);
        hobby = HOBBIES[random.nextInt(HOBBIES.length)];
        job = JOBS[random.nextInt(JOBS.length)];
        return this;
    }
}
