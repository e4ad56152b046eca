/*
 * Computes body measures from height, weight, age, gender code (0 male, 1 female) and unit code (0
 * metric in centimetres and kilograms, 1 imperial): BMI and its band, basal metabolic rate,
 * calorie needs by activity level, ideal weight, frame type, body fat and its category, total body
 * water, and a weight-based amount. Each method stores its result in an instance field and returns
 * that field. bfat calls bmicalc, and ebfat and fatcat call bfat; creqg and creql build on creqs,
 * which takes a BMR such as bmrcalc returns.
 */
package fenlaria.diabetiga3cc.util;

public class Fitcalc{
    /*Fcat: categories of body fat of individuals:
    0: Essential
    1: Athletes
    2: Fitness
    3: Average
    4: Obese slightly
    5: Obese
    6: Obese extremely (serious)
     */

	float BMI, BF, EBF, ew1, ht1, wt1, TBW;
	float creq, creql, creqg, idwt, bmr, wnd;
	/**
	 * Fields start at zero and keep the last value written, so a call whose unit, gender or
	 * activity code matches no branch returns zero or an earlier call's result.
	 */
	int bmicat, fIndex, c, Fcat;
	public float bmicalc(float ht, float wt, int unittype) {
		if (unittype==0){
            //metric
			BMI=(float) wt*100*100/(ht*ht);
		}
		else if (unittype==1){
            //imperial
			BMI=(float)703*wt/(ht*ht);
		}
		return BMI;
	}
	public int bmicat(float BMI){
		// Bands begin at 19, 25, 30, 35 and 40, each lower bound inclusive, so BMI 25 gives 2; a
		// NaN BMI fails every test and returns the previous band.
		if(BMI<19){
			bmicat=0;
		}
		else if(BMI>=19){
			if (BMI<25){
				bmicat=1;
			}
			else if(BMI>=25){
				if(BMI<30){
					bmicat=2;
				}
				else if(BMI>=30){
					if (BMI<35){
						bmicat=3;
					}
					else if((BMI>=35)){
						if(BMI<40){
							bmicat=4;
						}
						else if(BMI>=40){
							bmicat=5;
						}
					}
				}
			}
		}
		return bmicat;
	}
	public float bmrcalc(float ht, float wt, int age, int gender, int unittype) {
		switch (gender){
		case 0: //male
			if (unittype==0){
                //metric
                bmr=(float) (660+137*wt+50*ht-68*age)/10; //in cal/d
			}
			else if (unittype==1){
                //imperial
				bmr=(float) (6600+623*wt+1270*ht-680*age)/100; //in cal/d
			}
			break;
		case 1: //female
			if (unittype==0){
                //metric
                bmr=(float) (6550+96*wt+18*ht-47*age)/10; //in cal/d
			}
			else if (unittype==1){
                //imperial
				bmr=(float) (65500+435*wt+470*ht-470*age)/100; //in cal/d
			}
			break;
		}
		return bmr;
	}

	public float idwt(float ht, int unittype) {
		// Inverts the BMI formula at a BMI of 23: 180 cm gives 23*32400/10000 = 74.52.
		if (unittype == 0) {
    //metric
			idwt=(float) (23*ht*ht)/10000;
			
		}
		else if (unittype == 1) {
    //imperial
			idwt=(float) (23*ht*ht)/703;
			
		}
		return idwt;
	}

	public int frtype(float ht, int gender, int unittype, float ew) {
		if (unittype == 0) {
    //metric
			ht1 = ht;
			ew1 = ew;
		}
		else if (unittype == 1){
    // imperial
		ht1 = 2.54f* ht;
		// Imperial height is scaled by 2.54 and ew by 25 so the bands below apply to both unit
		// systems.
		ew1 =25* ew;
		}
		switch (gender) {
		case 0:  //for males
			// Male bands run from above 154 to below 200, female ones from above 145 to below 191;
			// other heights leave fIndex unchanged. A 175 cm man with ew 65 is below 68 but not
			// below 60, giving 2.
			if ((ht1 > 154) && (ht1 < 160)) {
				if (ew1 < 57) {
					fIndex = 1;
				}
				else if (ew1 >= 57) {
					if (ew1 < 65) {
						fIndex = 2;
					}
					else if ((ew1 >= 65)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 160) && (ht1 < 170)) {
				if (ew1 < 57) {
					fIndex = 1;
				}
				else if (ew1 >= 57) {
					if (ew1 < 65) {
						fIndex = 2;
					}
					else if ((ew1 >= 65)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 170) && (ht1 < 180)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 180) && (ht1 < 190)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 190) && (ht1 < 200)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			break;
		case 1: //for females
			if ((ht1 > 145) && (ht1 < 150)) {
				if (ew1 < 57) {
					fIndex = 1;
				}
				else if (ew1 >= 57) {
					if (ew1 < 65) {
						fIndex = 2;
					}
					else if ((ew1 >= 65)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 150) && (ht1 < 160)) {
				if (ew1 < 57) {
					fIndex = 1;
				}
				else if (ew1 >= 57) {
					if (ew1 < 65) {
						fIndex = 2;
					}
					else if ((ew1 >= 65)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 160) && (ht1 < 170)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 170) && (ht1 < 180)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			else if ((ht1 >= 180) && (ht1 < 191)) {
				if (ew1 < 60) {
					fIndex = 1;
				}
				else if (ew1 >= 60) {
					if (ew1 < 68) {
						fIndex = 2;
					}
					else if ((ew1 >= 68)) {
						fIndex = 3;
					}
				}
			}
			break;
		}
		return fIndex;
	}

	public float creqs(float BMR, int actype) {
		switch (actype) {
		case 0:  //for sedentary
			// Codes 0 to 4 multiply BMR by 1.2, 1.375, 1.55, 1.725 and 1.9; a BMR of 1696 at code
			// 0 gives 2035.2.
			creq = (float) (BMR*12)/10;
			break;
		case 1:  //for low active
			creq = (float) (BMR*1375)/1000;
			break;
		case 2:  //for active
			creq = (float) (BMR*155)/100;
			break;
		case 3: //for vactive
			creq = (float) (BMR*1725)/1000;
			break;
		case 4:  //for sactive
			creq = (float) (BMR*19)/10;
			break;
		}
		return creq;
	}

	public float creqg(float bmr, int actype) {
		creqg = creqs(bmr, actype);
		// A fixed 500 is added, so 2035.2 becomes 2535.2.
		creqg = creqg + 500;
		return creqg;
	}

	public float creql(float bmr, int actype) {
		creq = creqs(bmr, actype);
		// Keeps 80 percent: 2035.2 gives 1628.16. The creq field is overwritten with the unreduced
		// value.
		creql = creq - (float)(2*creq)/10;
		return creql;
	}

	public float bfat(float ht, float wt, int gender, int unittype, int age) {
		BMI = bmicalc(ht, wt, unittype);
		switch (gender) {
		case 0:  // for males
			// c is the sex term of one shared formula, 1 for males. The adult rate is 1.2*BMI +
			// 0.23*age - 10.8*c - 5.4, so a male with BMI 25 at age 30 gives 20.7.
			c = 1;
			if (age < 18){
				// Under 18 the rate is 1.51*BMI - 0.7*age - 3.6*c + 1.4; a boy of 10 with BMI 20
				// gives (3020-700-360+140)/100 = 21.0.
				BF= (float) (151*BMI-70*age-360*c+140)/100;
			}
			else {
				BF= (float) (120*BMI+23*age-1080*c-540)/100;
			}
			break;
		case 1:   // for female
			// With c at 0 the sex term drops out: a woman of 30 with BMI 25 gets
			// (3000+690-540)/100 = 31.5.
			c = 0;
			if (age < 18){
				BF= (float) (151*BMI-70*age-360*c+140)/100;
			}
			else {
				BF= (float) (120*BMI+23*age-1080*c-540)/100;
			}
			break;
		}
		return BF;
	}

	public float ebfat(float ht, float wt, int gender, int unittype, int age) {
		BF = bfat(ht, wt, gender, unittype, age);
		switch (gender) {
		case 0:  // for males
			// Weight less a fixed offset, 14 for males and 6 for females, is scaled by the fat
			// percentage, in the unit wt was given: 80 and 20.7 give 66*0.207 = 13.662.
			EBF= (float) (wt-14)*BF/100;
			break;
		case 1:   // for female
			EBF= (float) (wt-6)*BF/100;
			break;
		}
		return EBF;
	}

	public int fatcat(float ht, float wt, int gender, int unittype, int age) {
		BF = bfat(ht, wt, gender, unittype, age);
		switch (gender) {
		case 0:  // for males
			// Male limits are 10, 14, 21, 25, 32 and 42 percent, lower bounds inclusive, so 20.7
			// falls in 2.
			if (BF<10) { 
				Fcat = 0;
			}
			else if (BF>=10){
				if (BF<14){
					Fcat= 1;
				}
				else if (BF>=14) {
					if (BF<21){
						Fcat= 2;
					}
					else if (BF>=21){
						if (BF<25){
							Fcat= 3;
						}
						else if (BF>=25) {
							if (BF<32){
								Fcat= 4;
							}
							else if (BF>=32){
								if (BF<42){
									Fcat= 5;
								}
								else if (BF>=42){
									Fcat= 6;
								}
							}
						}
					}
				}
			}
			break;
		case 1:	// for females
			// Female limits are 2, 6, 14, 18, 27 and 38, so 31.5 falls in 5.
			if (BF<2) { 
				Fcat =0;
			}
			else if (BF>=2){
				if (BF<6){
					Fcat= 1;
				}
				else if (BF>=6) {
					if (BF<14){
						Fcat= 2;
					}
					else if (BF>=14){
						if (BF<18){
							Fcat= 3;
						}
						else if (BF>=18) {
							if (BF<27){
								Fcat= 4;
							}
							else if (BF>=27){
								if (BF<38){
									Fcat= 5;
								}
								else if (BF>=38){
									Fcat= 6;
								}
							}
						}
					}
				}
			}
			break;
		}
		return Fcat;
	}

	public float tbwcal(float ht, float wt, int gender, int unittype, int age) {
		if (unittype == 1) {
    //imperial
			wt1 = (float) (10*wt)/22;
			ht1 = 2.54f * ht;
		}
		else if (unittype == 0) {
    //metric
			wt1 = wt;
			ht1 = ht;
		}
		switch (gender) {
		case 0: // for males
			if (age<18){
				// Under 18 the formula changes at 133 cm for boys and 111 cm for girls.
				if (ht1<133){
					TBW = (float) (0.465*wt1+0.045*ht1-1.927);
				}
				else {
					TBW = (float) (0.406*wt1+0.209*ht1-21.993);
				}
			}
			else {
				// 70 kg, 175 cm and age 30 give 23.534+18.795-2.747+2.447, about 42.03.
				TBW = (float) (0.3362*wt1+0.1074*ht1 - (0.09156*age) + 2.447);
			}
			break;
		case 1: // for females
			if (age<18){
				if (ht1<111){
					TBW = (float) (0.507*wt1+0.013*ht1+0.076);
				}
				else {
					TBW = (float) (0.252*wt1+0.154*ht1-10.313);
				}
			}
			else {
				TBW = (float) (0.2466*wt1+0.1069*ht1 - 2.097);
			}
			break;
		}
		
		
		if (unittype == 1) {
			// for imperial: TBW is converted from liters to US gallons
			TBW = (float) (0.264172*TBW);
		}
		return TBW;
	}

	public float wnd(float wt, int unittype) {
		// Imperial halves the weight; metric takes 33 per thousand, so 70 kg gives 2.31.
		if (unittype == 1) {
    //imperial
			wnd = (float) (wt/2);
		}
			
		else if (unittype == 0) {
    //metric
		    wnd = (float) (33*wt)/1000;
		}
	return wnd;
	}
}
