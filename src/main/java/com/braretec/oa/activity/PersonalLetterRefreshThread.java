/*
 * Reloads the letter list every two seconds while isFlag() holds, passing reGetData the integer
 * page getJ()/count, such as 14/15 = 0.
 */
package com.braretec.oa.activity;

/**
 * 每两秒刷新的界面
 *
 */
class PersonalLetterRefreshThread extends Thread {
	final MyElephantPersonalLetterkAty personalLetterAty;

	PersonalLetterRefreshThread(MyElephantPersonalLetterkAty aty) {
		super();
		this.personalLetterAty=aty;
	}

	@Override
	public void run() {
		while (personalLetterAty.isFlag()) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// An interrupt does not stop the loop; only isFlag() turning false does.
				Thread.interrupted();
			}
			personalLetterAty.reGetData(personalLetterAty.getJ()/ personalLetterAty.count);
		}
	}
}
