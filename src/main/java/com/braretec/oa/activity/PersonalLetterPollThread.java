/*
 * Polls the letter list every two seconds while isFlag() holds, calling reGetData with the integer
 * page getJ()/count, such as 45/15 = 3.
 */
package com.braretec.oa.activity;

/**轮询线程*/
class PersonalLetterPollThread extends Thread {

	final MyElephantPersonalLetterkAty personalLetterAty;

	PersonalLetterPollThread(MyElephantPersonalLetterkAty aty) {
		super();
		this.personalLetterAty=aty;
	}

	@Override
	public void run() {
		while (personalLetterAty.isFlag()) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// An interrupt does not end the loop; only isFlag() turning false does.
				Thread.interrupted();
			}
			personalLetterAty.reGetData(personalLetterAty.getJ()
					/ personalLetterAty.count);
		}
	}
}
