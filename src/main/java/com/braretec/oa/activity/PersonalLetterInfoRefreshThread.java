/*
 * Background loop that asks the letter detail activity to reload every two seconds for as long as
 * its isFlag() returns true.
 */
package com.braretec.oa.activity;

/**刷新数据*/
class PersonalLetterInfoRefreshThread extends Thread {
	final PersionalLetterInfoMessageAty personalLetterInfoAty;
	PersonalLetterInfoRefreshThread(PersionalLetterInfoMessageAty aty) {
		super();
		this.personalLetterInfoAty=aty;
	}

	@Override
	public void run() {
		while (personalLetterInfoAty.isFlag()) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop keeps going.
				e.printStackTrace();
			}

			// The page comes from integer division: getJ() 31 with count 15 calls reGetData(2). A
			// count of 0 throws ArithmeticException and ends the thread.
			personalLetterInfoAty.reGetData(personalLetterInfoAty.getJ()/ personalLetterInfoAty.count);
		}

	}
}
