/*
 * A greenDAO entity that stores each search word as one row in the table named by @Entity.
 */
package com.jy.t11.home.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 搜索历史（表 t11_search_history，见 SearchHistoryBeanDao）
 */
@Entity(nameInDb = "t11_search_history")
public class SearchHistoryBean {
    @NotNull
    @Unique
    private String word;
    /**
     * A null id, as the one-argument constructor leaves it, lets greenDAO assign the next key on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;

    public SearchHistoryBean(String word) {
        this.word = word;
    }

    public SearchHistoryBean(@NotNull String word, Long id) {
        this.word = word;
        this.id = id;
    }

    public SearchHistoryBean() {
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
