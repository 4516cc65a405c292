/*
 * Drives a MagCardManager's blocking swipe and turns its outcome into integer codes, keeping the
 * last track data in magTrackData for the getData methods. Each swipe first calls startTimer(),
 * which schedules a task to set isTimeout and cancel the swipe, but only when the configured
 * timeout is below 60000 ms. The swipe then turns the resulting error into a timeout exception.
 * swipeCard and swipeCard2 use the default command and differ only in their codes for missing
 * tracks; swipeCard3 uses the three-track command. The getData methods read magTrackData, so they
 * need a completed swipe first.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.MagCardException;
import com.lorrivia.dev.error.TimeOutException;
import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.magcard.MagCardTrackData;
import com.lorrivia.dev.magcard.MagcardCmdBuilder;
import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MagCardDevInf;

import java.util.Timer;
import java.util.TimerTask;

class MagCardDevSocketImp implements MagCardDevInf
{

	private MagCardManager magCardManager;
	private Timer timer;
	/**
	 * This is both the default and the upper limit. A timeout at or above it starts no timer,
	 * leaving timing to the manager.
	 */
	private static final int swipecard_timeout = 60000;
	private int swipe_timeout = swipecard_timeout;
	private MagCardTrackData magTrackData;
	private boolean isTimeout = false;

	public MagCardDevSocketImp(Context context) throws Exception
	{
		magCardManager = MagCardManager.getManager(context);
	}

	@Override
	public void open() throws Exception
	{
	
	}

	@Override
	public void close() throws Exception
	{
		
	}

	@Override
	public void setTimeout(int timeout)
	{

		// Values of 60000 or more are ignored and the previous timeout stays. For example,
		// setTimeout(20000) followed by setTimeout(90000) keeps 20000.
		if (timeout < swipecard_timeout)
		{
			swipe_timeout = timeout;
		}
	}

	@Override
	public void cancel() throws Exception
	{
		magCardManager.cancel();

	}

	@Override
	public int swipeCard() throws Exception
	{
		startTimer();
		int checkBit = 0;
		try
		{
			MagCardTrackData magTrackData = magCardManager
					.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
			// magTrackData is stored before the track checks, so getData can still read the tracks
			// when the code is 136 or 137.
			this.magTrackData = magTrackData;

			if (timer != null)
			{
				timer.cancel();
			}

			// The code is 136 when track 2 is missing, 137 when track 2 is present but track 3 is
			// missing, and 0 when both are present.
			if (magTrackData.getSecondTrackData() == null)
			{
				checkBit = 136;

			}
			else if (magTrackData.getThirdTrackData() == null)
			{
				checkBit = 137;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (timer != null)
			{
				timer.cancel();
			}
			// Error 129 with isTimeout set means the timer cancelled the swipe, and it is reported
			// as a timeout. Otherwise 129 returns 2, 130 returns 1, and any other error id returns
			// 0, the same as success.
			if (e instanceof MagCardException)
			{
				int errorId = ((MagCardException) e).getErrorId();
				switch (errorId)
				{
					case 129:

						if(isTimeout){
							throw  new DraleroApiException.SocketReadTimeoutException();
						}
						checkBit = 2;

						break;
					case 130:

						checkBit = 1;

						break;

					default:
						break;
				}
			}
			else if (e instanceof TimeOutException)
			{

				// A manager TimeOutException becomes SocketReadTimeoutException; any other
				// exception type is wrapped and rethrown.
				throw new DraleroApiException.SocketReadTimeoutException();
			}
			else
			{
				throw new Exception(e);
			}

		}
		return checkBit;
	}

	@Override
	public int swipeCard2() throws Exception
	{
		startTimer();
		int checkBit = 0;
		try
		{

			MagCardTrackData magTrackData = magCardManager
					.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
			if (timer != null)
			{
				timer.cancel();
			}
			this.magTrackData = magTrackData;

			// Same checks as swipeCard, but the codes are 3 for a missing track 2 and 4 for a
			// missing track 3.
			if (magTrackData.getSecondTrackData() == null)
			{
				checkBit = 3;

			}
			else if (magTrackData.getThirdTrackData() == null)
			{
				checkBit = 4;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (timer != null)
			{
				timer.cancel();
			}
			// Maps error ids the same way as swipeCard: 129 gives a timeout or 2, 130 gives 1, and
			// others give 0.
			if (e instanceof MagCardException)
			{
				int errorId = ((MagCardException) e).getErrorId();
				switch (errorId)
				{
					case 129:

						if(isTimeout){
							throw  new DraleroApiException.SocketReadTimeoutException();
						}
						checkBit = 2;

						break;
					case 130:

						checkBit = 1;

						break;

					default:
						break;
				}
			}
			else if (e instanceof TimeOutException)
			{

				throw new DraleroApiException.SocketReadTimeoutException();
			}
			else
			{
				throw new Exception(e);
			}

		}
		return checkBit;
	}

	@Override
	public TrackData getData(MagCardCmd cmd) throws Exception
	{
		TrackData trackData = new TrackData();
		// The encrypt-both mode returns only the encrypted block with empty plain tracks. The
		// plain mode returns tracks 2 and 3. The mixed mode returns plain track 2 plus the
		// encrypted block. Track 1 is always empty here, and a mode matching none of these returns
		// a TrackData with no fields set.
		if (cmd.getMode() == MagCardCmd.MODE_ENCRYPT_SECOND_AND_THIRD)
		{ // 加密二三磁
			trackData.setFirstTrackData("".getBytes());
			trackData.setSecondTrackData("".getBytes());
			trackData.setThirdTrackData("".getBytes());
			if (magTrackData.getTrackDataEncrypeData() != null)
			{
				trackData
						.setTrackDataEncrypeData(magTrackData.getTrackDataEncrypeData());
			}
			else
			{
				trackData.setTrackDataEncrypeData("".getBytes());
			}
		}
		else if (cmd.getMode() == MagCardCmd.MODE_NONE_ENCRYPT)
		{ // 不加密
			trackData.setFirstTrackData("".getBytes());
			if (magTrackData.getSecondTrackData() != null)
			{
				trackData.setSecondTrackData(magTrackData.getSecondTrackData());
			}
			else
			{
				trackData.setSecondTrackData("".getBytes());
			}
			if (magTrackData.getThirdTrackData() != null)
			{
				trackData.setThirdTrackData(magTrackData.getThirdTrackData());
			}
			else
			{
				trackData.setThirdTrackData("".getBytes());
			}
		}
		else if (cmd.getMode() == MagCardCmd.MODE_SENCOND_AND_ENCRYPT_ALL)
		{ // 二磁加密三磁
			trackData.setFirstTrackData("".getBytes());
			if (magTrackData.getSecondTrackData() != null)
			{
				trackData.setSecondTrackData(magTrackData.getSecondTrackData());
			}
			else
			{
				trackData.setSecondTrackData("".getBytes());
			}
			trackData.setThirdTrackData("".getBytes());
			if (magTrackData.getTrackDataEncrypeData() != null)
			{
				trackData
						.setTrackDataEncrypeData(magTrackData.getTrackDataEncrypeData());
			}
			else
			{
				trackData.setTrackDataEncrypeData("".getBytes());
			}
		}
		return trackData;
	}

	@Override
	public TrackData getData2() throws Exception
	{
		// Matches the plain mode of getData without taking a command; track 1 is always empty and
		// missing tracks become empty arrays.
		TrackData trackData = new TrackData();
		trackData.setFirstTrackData("".getBytes());
		if (magTrackData.getSecondTrackData() != null)
		{
			trackData.setSecondTrackData(magTrackData.getSecondTrackData());
		}
		else
		{
			trackData.setSecondTrackData("".getBytes());
		}
		if (magTrackData.getThirdTrackData() != null)
		{
			trackData.setThirdTrackData(magTrackData.getThirdTrackData());
		}
		else
		{
			trackData.setThirdTrackData("".getBytes());
		}

		return trackData;
	}

	@Override
	public int swipeCard3() throws Exception
	{
		startTimer();
		int checkBit = 0;
		try
		{

			MagCardTrackData magTrackData = magCardManager
					.swipeSync(MagcardCmdBuilder.buildThreeTrackDataCmd());
			// No track check is made, so a completed swipe returns 0 whatever tracks were read.
			this.magTrackData = magTrackData;
			if (timer != null)
			{
				timer.cancel();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (timer != null)
			{
				timer.cancel();
			}
			// Error handling matches swipeCard: 129 gives a timeout if the timer fired or 2 if
			// not, 130 gives 1, and other ids give 0.
			if (e instanceof MagCardException)
			{
				int errorId = ((MagCardException) e).getErrorId();
				switch (errorId)
				{
					case 129:

						if(isTimeout){
							throw  new DraleroApiException.SocketReadTimeoutException();
						}
						checkBit = 2;

						break;
					case 130:

						checkBit = 1;

						break;

					default:
						break;
				}
			}
			else if (e instanceof TimeOutException)
			{

				throw new DraleroApiException.SocketReadTimeoutException();
			}
			else
			{
				throw new Exception(e);
			}

		}
		return checkBit;
	}

	@Override
	public TrackData getData3() throws Exception
	{
		// Unlike getData2, this also copies track 1, which swipeCard3's three-track command reads.
		TrackData trackData = new TrackData();
		if (magTrackData.getFirstTrackData() != null)
		{
			trackData.setFirstTrackData(magTrackData.getFirstTrackData());
		}
		else
		{
			trackData.setFirstTrackData("".getBytes());
		}

		if (magTrackData.getSecondTrackData() != null)
		{
			trackData.setSecondTrackData(magTrackData.getSecondTrackData());
		}
		else
		{
			trackData.setSecondTrackData("".getBytes());
		}
		if (magTrackData.getThirdTrackData() != null)
		{
			trackData.setThirdTrackData(magTrackData.getThirdTrackData());
		}
		else
		{
			trackData.setThirdTrackData("".getBytes());
		}

		return trackData;
	}

	@Override
	public int setPromptTone(int tone)
	{
		// Only a tone of 1 enables the tone. The result is 0 if the manager accepted the setting
		// and 1 otherwise.
		boolean bool = tone == 1 ? true : false;
		return magCardManager.setPromptTone(bool) ? 0 : 1;
	}

	@Override
	public int getSwipeCardSpeed() throws Exception
	{

		return magCardManager.getSwipeCardSpeed();
	}

	private void startTimer()
	{
		// isTimeout is reset on each swipe, so a flag left by an earlier timer cannot turn a later
		// error 129 into a timeout.
		isTimeout = false;
		if (swipe_timeout < swipecard_timeout)
		{
			timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// Runs on the timer thread. isTimeout is set before cancel so the swipe thread
					// sees it when it handles error 129. Clearing timer makes the swipe's later
					// timer.cancel() a skipped step.
					isTimeout = true;
					magCardManager.cancel();
					timer = null;
				}
			}, swipe_timeout);
		}
	}

	@Override
	public void setLRC(boolean isIdentify) throws Exception{
		// A DeviceBaseException is printed and replaced by MagCardCMDException; other exceptions
		// propagate unchanged.
		try {
			magCardManager.setLRC(isIdentify);
		} catch (DeviceBaseException e) {
			e.printStackTrace();
			throw new DraleroApiException.MagCardCMDException();
		}
	}

}
