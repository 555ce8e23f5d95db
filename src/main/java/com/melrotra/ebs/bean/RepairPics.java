/*
 * Groups four lists of repair photo references: scene, group, part and contrast photos. Each
 * getter and setter stores and returns the list itself, not a copy, so every list is null until
 * set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

/**
 *
 * 图片对象
 *
 */
public class RepairPics extends BaseBean {

    private static final long serialVersionUID = 1L;
    private List<String> scenePics;//现场图片
    private List<String> groupPhotoPics;//集合照片

    public List<String> getScenePics() {
        return scenePics;
    }

    public void setScenePics(List<String> scenePics) {
        this.scenePics = scenePics;
    }

    public List<String> getGroupPhotoPics() {
        return groupPhotoPics;
    }

    public void setGroupPhotoPics(List<String> groupPhotoPics) {
        this.groupPhotoPics = groupPhotoPics;
    }

	public List<String> getPartPics() {
		return partPics;
	}

	public void setPartPics(List<String> partPics) {
		this.partPics = partPics;
	}

	public List<String> getContrastPics() {
		return contrastPics;
	}

	public void setContrastPics(List<String> contrastPics) {
		this.contrastPics = contrastPics;
	}

	/**
	 * These two fields are declared after their accessors. Declaration order does not change how
	 * the accessors behave.
	 */
	private List<String> partPics;//零件图片
    private List<String> contrastPics;//对比图片

}
