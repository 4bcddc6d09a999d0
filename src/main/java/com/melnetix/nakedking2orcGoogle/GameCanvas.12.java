package com.melnetix.nakedking2orcGoogle;

public class GameCanvas extends MCanvas {
	Partner curHitPartner;
	Enemy curHitEnemy;
	int curBattleX;
	int totCombo;
	boolean comboStart;
	int comboCnt;
	boolean ON_BLIND;
	
	Partner[] partner;
	Enemy[] enemy;
	Building[] building;

	int totPartner, totEnemy, totBuild, totCrtItem;
	
	/**
	 * Resolves one attack or effect against units and buildings in range and returns whether
	 * anything was hit or affected. type 0 and 1 stop at the first target, 2 and 3 keep going and
	 * hit every target in range, and 6 to 20 apply special effects.
	 */
	public boolean rectChk( Monster atkMon, Missile msl, int addW, int addH, byte type, int dmg, boolean critical )
	{
		boolean ret = false;
		int x1, y1, x2, w1, h1, w2, y2;
		boolean end = false;
		
		// type : 0,2=적에게 공격, 1,3=아군에게 공격, 그 외=특수 효과.

		Ani a = null;
		byte atkMonId = 0;
		
		if( atkMon != null ) atkMonId = atkMon.id;
		
		if( msl != null  )
			a = msl.ani;
		else
		{
			if( atkMon != null )
				a = atkMon.ani;
		}		
		
		// a comes from msl, else atkMon; if both are null this dereferences null, so callers must
		// pass at least one of them.
		x2 = a.getX();
		y2 = a.getY();
		w2 = a.rectW;
		
		int k = 0;
		
		if( type == 0 || type == 2 )       // 단위가 적에게 공격.
		{
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				// mon is read before the null check on line 53, so a null slot below totEnemy
				// throws here.
				Monster mon = enemy[i];
				byte eid = mon.id;
				int group = mon.unitGroup;
				// Enemies with id 50, unseen enemies and those in state 3 or 7 can never be hit.
				if( mon == null || !mon.live || eid == 50 ) continue;
				if( mon.ani.unSeen ) continue;
				if( mon.state == 3 || mon.state == 7 ) continue;
				
				x1 = mon.getX();
				
				y1 = mon.getY();
				w1 = mon.ani.rectW;
				
				boolean inrect = false;
				// 미사일일 때와 단위 검색이 다르다.
				if( msl != null )
				{				
					if( msl.type == 1 || msl.type == 20 || msl.type == 4 || msl.type == 8 )
					{
						// 폭발때는 주변에 검색
						if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;
					}
					else
					{
						// Reach forward is half the attacker's width plus ADT(addW), against the
						// target's rear edge with an extra ADT(30) of slack. Reach backward is
						// only ADT(addW) behind the attacker's centre.
						if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
						{
							if( x1 >= (x2 - ADT(addW)) )
								if( (y2 - addH) < y1 && y1 < (y2 + addH) )
									inrect = true;
						}
					}
				}
				else
				{
					if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
					{
						if( x1 >= (x2 - ADT(addW)) )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;
					}
				}				
				
				if( inrect )
				{
					// Group 11 enemies only take missile type 3 or melee from ids 34, 39 and 41.
					if( group == 11 )
					{
						if( msl != null )
						{
							if( msl.type == 3 ) ret = true;
						}
						else
						{
							if( atkMon != null )
							{
								if( atkMon.id == 34 || atkMon.id == 39 || atkMon.id == 41 )
									ret = true;
							}
						}
					}
					else
					{
						if( eid == 90 || eid == 93 )
						{
							// Ids 90 and 93 in state 0 only take missile types 1, 20 and 3 or
							// melee from ids 39 and 41. In any other state they take every hit.
							if( mon.state == 0 )
							{
								if( msl != null )
								{									
									if( msl.type == 1 || msl.type == 20 || msl.type == 3 )
										ret = true;
								}
								else
								{
									if( atkMon != null )
									{
										if( atkMon.id == 39 || atkMon.id == 41 )
											ret = true;
									}
								}
							}
							else
								ret = true;
						}
						else if( eid == 66 || eid == 68 || eid == 72 || eid == 73 )
						{
							if( msl != null )
							{
								// 은신 중에는 type 3 미사일에만 맞고 은신이 풀림.
								if( mon.hideFlag )
								{
									if( msl.type == 3 )
									{
										mon.setHiden(false, 0);
										ret = true;
									}									
								}
								else 
									ret = true;
							}							
							else
							{
								if( !mon.hideFlag ) ret = true;
								else
								{
									// A hidden target is revealed by melee from id 31 or 39 only.
									// Id 31 also plays its effect 3 at ADT(100) above itself.
									if( atkMonId == 31 )
									{
										mon.setHiden(false, 0);
										atkMon.eff[3].create(atkMon.getX(), atkMon.getY() - MCanvas.ADT(100));
										ret = true;
									}
									else if( atkMonId == 39 )
									{
										mon.setHiden(false, 0);
										ret = true;
									}
								}
							}
						}
						else
							ret = true;
					}
						
					if( ret )
					{					
						curHitEnemy = enemy[i];
						curBattleX = x1;
						if( msl != null )
						{
							byte mid = msl.ownUnitId;
							if( mid == 4 || mid == 5 || mid == 6 )
							{
								// Chance is SpointData[17] + 2 percent. For example, a value of 8
								// gives a 10 percent aimed shot, which is passed to initHit as
								// critical.
								int crt = MMain.SpointData[17] + 2;
								
								if( crt > 0 )
								{
									int rand = MMain.getRandomInt(100);
									if( crt > rand )	// 조준 사격 성공
									{
										if( MMain.LANGUAGE_KO )
											atkMon.setSkillString("조준사격");
										else
											atkMon.setSkillString("Fine Sight");
										mon.initHit(dmg, 2, atkMon, true );
									}
									else
									{
										// This extra half is added only when the aimed shot fails.
										// For example, 40 becomes 60.
										if( eid == 88 || eid == 89 || eid == 100 || eid == 102 )
											dmg += dmg / 2;
										mon.initHit(dmg, 2, atkMon, false );
									}
								}
								else
									mon.initHit(dmg, 2, atkMon, false );
							}
							else
							{
								if( mid == 33 )
								{
									mon.initHit(dmg, 2, atkMon, false );
									mon.setPoison(true, 2);
								}
								else
								{
									if( dmg > 0 )	
									{
										if( msl.type == 15 )
										{
											// Returns at once, so enemies after this one in the
											// loop and all buildings are skipped for this missile.
											if( mon.id == 91 ) return false;
											int eg = mon.unitGroup;
											if( eg != 3 )
												mon.setMutant((byte)-1);
										}
										else if( msl.type == 7 )
										{
											mon.initHit(dmg, 2, null, false );
											mon.setFear(true, (byte)1);
										}
										else if( msl.type == 22 || msl.type == 9 )
										{
											if( !mon.hideFlag )
											{
												ret = true;
												mon.initHit(dmg, 2, null, false );
												// 하이드 상태의 적은 서리 영향 없음.
												if( msl.id == 23 )
												{
													// Missile id 23 freezes with a 2 in 10 chance for 40
													// ticks. The others freeze for freezeTime*20, so
													// freezeTime counts in units of 20 ticks.
													int v = MMain.getRandomInt(10);
													
													if( v < 2 )
														mon.setFreeze(true, (byte)0, 40);
												}
												else
													mon.setFreeze(true, (byte)0, msl.freezeTime*20);
											}
										}
										else if( msl.type == 20 )
										{
											// This missile type gives a 2 in 30 chance of a
											// critical hit.
											mon.initHit(dmg, 2, atkMon, MMain.getRandomInt(30) < 2 );
										}
										else
										{
											if( msl.id == 24 || msl.id == 25 )
											{
												if( atkMon.BLIZARD > 0 )
												{
													if( MMain.getRandomInt(100) < atkMon.BLIZARD )
													{
														mon.setFreeze(true, (byte)10, 60);
													}
												}
											}
											mon.initHit(dmg, 2, atkMon, critical );
										}
									}
								}
							}

							// 관통 처리
							if( msl.type == 4 || msl.type == 1 || 
									msl.type == 20 || msl.type == 11 || 
									msl.type == 8 ) 
								end = false;	// 관통.
							else
							{
								end = true;	// 관통하지 않음.
							}

						}
						else if( atkMon != null )
						{
							if( mon.unitGroup == 3 )
							{
								mon.initHit(dmg/2, 2, atkMon, critical );
							}
							else
							{
								mon.initHit(dmg, 2, atkMon, critical );
							}
							
							// Stun chance is STRIKE+5 percent and applies only to ids below 76.
							// Group 9 stuns for 3 ticks. Group 3 stuns for (3+(STRIKE-5)/2)*20
							// ticks, so STRIKE 9 gives 100.
							if( atkMon.unitGroup == 3 || atkMon.unitGroup == 9 )
							{
								if( MMain.getRandomInt(100) < atkMon.STRIKE + 5 )
								{
									if( mon.id < 76 )
									{
										if( atkMon.unitGroup == 9 )
											mon.setStern(true, 3);
										else
											mon.setStern(true, (3 + (atkMon.STRIKE - 5)/2) * 20);
										
										if( MMain.LANGUAGE_KO )
											atkMon.setSkillString("안면강타");
										else
											atkMon.setSkillString("Klop in the chops");
									}
								}
							}
							else
							{
								if( atkMon.id == 39 )
								{
									mon.setBlind(true, (atkMon.VISIONTRAIN + 3) * 20);
									ON_BLIND = true;
									if( atkMon.EMP > 0 )
										mon.SET_MP = -atkMon.EMP;
								}
							}
								
							end = true;
						}
						

						// The break happens only after ret is set, so with type 0 every enemy in
						// range but immune is passed over until one is actually hit.
						if( type == 0 ) break;
					}
				}
			}

			// Buildings are tried only when no enemy hit ended the attack. A melee hit always sets
			// end.
			if( !end )
			{			
				for( int i = 0 ; i < totBuild ; i++ )
				{
					if( building[i].live )
					{
						if( building[i].own == 2 || building[i].own == 3 )
						{
							byte btype = building[i].type;
							
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							boolean hit = false;
							
							if( msl != null )
							{
								// Direct missiles use a third of the building's width on each
								// side. Explosive types instead test the building's centre within
								// ADT(addW)/2 and require the missile to be below the tower top.
								if( msl.type != 1 && msl.type != 20 && msl.type != 3 && msl.type != 13 && msl.type != 8 )
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 3) && (w1 / 3 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
								}
								else
								{
									if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
									{
										if( msl.getY() > CONST.TOWER_Y - building[i].buildH  )
											hit = true;
									}
								}
							}
							
							if( atkMon != null )
							{
								if( atkMon.id != 32 )
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
							}

							if( hit )
							{
								if( atkMon != null )
								{
									if( atkMon.unitGroup == 2 )
									{
										// The ATKBLD bonus is a percent. For example, dmg 50 with
										// ATKBLD 20 gives 60.
										dmg += (atkMon.ATKBLD*dmg)/100;
									}
									else if( atkMon.unitGroup == 15 )
										dmg /= 2;
								}
								
								if( msl != null )
								{
									if( msl.type == 4 )
									{
										// Buildings of type 0 and 6 get no missile multiplier.
										// Other types take triple damage from type 4 and double
										// from type 8.
										if( btype != 0 && btype != 6 )
											dmg *= 3;					
									}	
									else if( msl.type == 8 )
									{
										if( btype != 0 && btype != 6 )
											dmg *= 2;
									}
									
								}
								
								building[i].initHit(dmg, 2);
								ret = true;

								if( type == 0 ) break;
							}
						}
					}
				}
			}
		}
		else if( type == 1 || type == 3 )		// 적이 아군에게 공격.
		{
			for( int i = 0 ; i < totPartner ; i++ )
			{
				
				Monster ptn = partner[i]; 
				// Here null is checked before use, unlike the enemy loop above.
				if( ptn == null || !ptn.live || ptn.ani.unSeen ) continue;
								
				x1 = ptn.getX();
				y1 = ptn.getY();
				w1 = ptn.ani.rectW;
				boolean inrect = false;

				// 미사일일 때와 단위 검색이 다르다.
				if( msl != null )
				{				
					if( msl.type == 1 || msl.type == 20 || msl.type == 3 )
					{
						// 폭발때는 주변에 검색
						if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;				
					}
					else
					{
						if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
							if( x1 >= (x2 - ADT(addW)) )
								if( (y2 - addH) < y1 && y1 < (y2 + addH) )
									inrect = true;
					}
				}
				else     // 몬스터에 의해 공격당할 때.
				{
					if( (w1/2 + x1) >= (x2 - w2/2 - ADT(addW) - ADT(30)) )
						if( ADT(addW) + x2 >= x1 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;				
				}
					
				if( inrect )
				{
					// Partner id 0 is hit only by missile types 8 and 4, and takes a twentieth of
					// the damage.
					if( ptn.id == 0 )					// id 0 은 8, 4번 미사일에만 맞음.
					{
						if( msl != null && ( msl.type == 8 || msl.type == 4 ) )
						{
							ret = true;
							ptn.initHit(dmg / 20, 2, null, false );
						}
					}
					else		// 타 용사가 맞았을 때.
					{
						if( msl != null )
						{
							if( ptn.id == 3 || ptn.id == 11 || ptn.id == 12 )
							{
								// NOPAIN and ICEARMOR are percent chances to ignore the hit
								// entirely. Returning true counts it as a hit but skips all
								// remaining partners and buildings.
								int value = ptn.NOPAIN;
								if( value > MMain.getRandomInt(100) )
								{
									if( MMain.LANGUAGE_KO )
										ptn.setSkillString("무감각");
									else
										ptn.setSkillString("No Pain");
									return true;
								}
							}
							// 얼음갑옷
							else if( ptn.id == 22 || ptn.id == 23 )
							{
								int value = ptn.ICEARMOR;
								if( value > MMain.getRandomInt(100) )
								{
									ptn.eff[4].create(ptn.getX(), ptn.getY() + 5);
									if( MMain.LANGUAGE_KO )
										ptn.setSkillString("얼음갑옷");
									else
										ptn.setSkillString("Ice Armor");
									
									ptn.ani.setSatu();
									return true;
								}
							}
							
							if( msl.type == 7 )
							{
								if( !ptn.hideFlag && !ptn.sternFlag )
								{
									// 36, 37 은 공포 면역.
									if( ptn.id == 36 || ptn.id == 37 ) ret = false;
									else
									{
										ret = true;
										ptn.initHit(dmg, 2, null, false );
										ptn.setFear(true, (byte)1);
									}
								}
							}
							else if( msl.type == 22 || msl.type == 9 )
							{
								// 38, 40 은 빙결 면역.
								if( !ptn.hideFlag )
								{
									if( ptn.id == 38 || ptn.id == 40 ) ret = false;
									else
									{
										ret = true;
										ptn.initHit(dmg, 2, null, false );
										ptn.setFreeze(true, (byte)0, msl.freezeTime*20);
									}
								}								
							}
							else if( msl.type == 12 || msl.type == 19 )
							{
								if( !ptn.hideFlag )
								{
									ret = true;
									if( ptn.unitGroup == 3 )
									{
										// This overwrites type, so the partner loop's break on
										// line 607 depends on the target's group rather than the
										// caller's type.
										type = 1;
										ptn.initHit(dmg / 2, 2, null, false );
									}
									else
									{
										type = 3;
										ptn.initHit(dmg, 2, null, false );
									}
								}
							}
							else if( msl.type == 3 )
							{
								int season = ptn.curItemIdx;

								if( ptn.hideFlag )
								{
									// While hidden, season 4 or HIDEGRADE 3 or more keeps the
									// partner hidden with no damage, but ret is still true.
									if( season == 4 || ptn.HIDEGRADE >= 3 )
									{
										if( MMain.LANGUAGE_KO )
											ptn.setSkillString("은신집중");
										else
											ptn.setSkillString("Consentration");
									}
									else
										ptn.setHiden(false, 0);
								}
								else
								{
									if( ptn.unitGroup == 3 )
									{
										ptn.initHit(dmg / 2, 2, null, false );
									}
									else 
										ptn.initHit(dmg, 2, null, false );
								}
								ret = true;
							}
							else if( msl.type == 8 || msl.type == 4 )
							{
								if( ptn.hideFlag )
									ptn.setHiden(false, 0);
								
								if( ptn.unitGroup == 3 )
								{
									ptn.initHit(dmg/2, 2, null, false );
								}
								else
									ptn.initHit(dmg, 2, null, false );
								ret = true;
							}
							else if( msl.type == 16 )
							{
								// 돌변.
								ptn.setMutant((byte)3);
							}
							else if( msl.id == 6 )
							{
								ret = true;
								ptn.initHit(dmg, 2, null, false );

								int v = MMain.getRandomInt(10);
								
								if( v < 5 )
									ptn.setFreeze(true, (byte)0, 40);
							}
							else
							{
								if( !ptn.hideFlag )
								{
									if(ptn.unitGroup == 3 )
									{
										ptn.initHit(dmg*2/3, 2, null, false );
									}
									else	
										ptn.initHit(dmg, 2, null, false );
									ret = true;
								}
							}
							
							if( ret )
							{
								end = true;
								curHitPartner = partner[i];
								
								if( type == 1 ) break;
							}
						}
						else if( atkMon != null )
						{
							if( !ptn.hideFlag )
							{
								// unitType 7 kills outright any visible partner with id below 33
								// and always ends the loop. Higher ids are ignored.
								if( atkMon.unitType == 7 )
								{
									// 암살일 때는 상위 용사는 무시.
									if( ptn.id < 33 )
									{
										ret = true;
										ptn.initDie();
										break;
									}
								}
								else
								{
									if( ptn.invinFlag ) ptn.initHit(0, 2, atkMon, false );
									else
										ptn.initHit(dmg, 2, atkMon, false );
									
									if( atkMon.id == 88 )
									{
										int pct = MMain.getRandomInt(10);
										if( pct < 2 )
											ptn.setBlind(true, 60);
									}
									else if( atkMon.id == 102 || atkMon.id == 105 || atkMon.id == 108 )
									{
										if( MMain.getRandomInt(100) < atkMon.STRIKE + 5 )
										{
											ptn.setStern(true, 100);
										}
									}
									end = true;
									curHitPartner = partner[i];
									
									
									// Melee stops early at any group 3 partner, even for type 3.
									if( type == 1 || ptn.unitGroup == 3 ) break;
								}								
							}							
						}
					}
				}
			}

			if( !end )
			{
				for( int i = 0 ; i < totBuild ; i++ )
				{
					if( building[i].live )
					{
						if( building[i].own == 1 || building[i].own == 3 )
						{
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							boolean hit = false;
							
							if( atkMon != null )
							{
								if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
								{
									hit = true;
								}
							}							
							if( msl != null  )
							{
								if( msl.type == 3 )
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										if( msl.getY() > CONST.TOWER_Y - building[i].buildH  )
										{
											hit = true;
											// Missile type 3 deals a quarter damage to buildings.
											dmg /= 4;
										}
									}								
								}
								else
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
								}
							}
							
							if( hit )
							{
								building[i].initHit(dmg, 2);
								ret = true;
								if( type == 1 ) break;
							}
						}
					}
				}
			}		
		}
		else if( type == 6 )		// 1번 건물 영역 안인지 확인
		{
			for( int i = 0 ; i < totBuild ; i++ )
			{
				if( building[i].type == 1 )
				{
					x1 = building[i].buildX;
					w1 = building[i].buildW;
					if( x2 >= x1 - w1/2 && (w1/2+x1) >= x2 )
						if( building[i].live ) return true;							
				}
			}			
		}
		else if( type == 7 )     		// 도벽공격
		{
			
			dmg = dmg * 2;
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				if( enemy[i] != null )
				{
					if( !enemy[i].live || enemy[i].id == 50 || enemy[i].ani.unSeen ) continue;
					if( enemy[i].unitGroup == 11 ) continue;
					
					x1 = enemy[i].getX();
					y1 = enemy[i].getY();
					w1 = enemy[i].ani.rectW;
					
					if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
					{
						curHitEnemy = enemy[i];
						curBattleX = x1;
						ret = true;
						// Every 20th attack, counted from atkCnt 1, 21, 41 and so on, stuns for
						// 100 ticks instead of dealing damage.
						if( ((atkMon.atkCnt - 1) % 20) == 0 )
						{
							enemy[i].setStern(true, 100);
							if( MMain.LANGUAGE_KO ) enemy[i].setCurseString("기절");
							else
								enemy[i].setCurseString("Fainting");
							break;
						}
						else
						{
							if( atkMon.CRT > MMain.getRandomInt(100) )
							{
								if( MMain.LANGUAGE_KO )
									atkMon.setSkillString("급소가격");
								else
									atkMon.setSkillString("Wicked Strikes");
								// A critical does five times the already doubled damage, which is
								// ten times the base.
								enemy[i].initHit(dmg * 5, 2, atkMon, false);
								enemy[i].SET_MP = -atkMon.CRT * 5;
							}
							else if( atkMon.STEALITEM > MMain.getRandomInt(200) && totCrtItem < 10 )
							{
								if( MMain.LANGUAGE_KO )
									atkMon.setSkillString("도적본능");
								else
									atkMon.setSkillString("Thief's instinct");
								createItem(8, enemy[i].getX(), MMain.getRandomInt(3) + 1);
								break;
							}
							else
							{
								if( enemy[i].boss )
									enemy[i].initHit(dmg/2, 2, atkMon, false);
								else
								{
									enemy[i].initHit(dmg, 2, atkMon, false);
									if( atkMon.POISON > 0 )
									{
										if( MMain.getRandomInt(10) < 2 )
											enemy[i].setPoison(true, atkMon.POISON);
									}
								}
							}
							k++;
							// At most three enemies take damage from a normal hit.
							if( k > 2 ) break;
						}
					}				
				}
			}
		
			if( !ret )
			{
				for( int i = 0 ; i < totBuild ; i++ )
				{
					if( building[i].live )
					{
						if( building[i].own == 2 || building[i].own == 3 )
						{
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							h1 = building[i].buildH;
							
							if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
							{
								// Buildings are hit only when no enemy was, and take a fifth of
								// the doubled damage.
								building[i].initHit(dmg/5, 2);
								ret = true;
								break;
							}
						}
					}
				}										
			}
		}
		else
		{
			if( type == 8 )
			{
				for( int i = 0 ; i < totPartner ; i++ )
				{
					if( partner[i] == null ) continue;
					if( partner[i].live )
					{
						x1 = partner[i].getX();
						y1 = partner[i].getY();
						if( (x2 - ADT(100)) < x1 && x1 < (x2 + ADT(100)) )
						{
							partner[i].addHP(partner[i].THP/20);
						}
					}
				}	
			}
			else if( type == 9 || type == 10 )
			{
				int cnt = 0;
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						int s = ptn.sternFlag ? 1 : 0;
						
						if( s != 1 )
						{
							x1 = partner[i].getX();
							y1 = partner[i].getY();
							// The range reaches ADT(1000) behind and ADT(100) ahead. Type 9
							// freezes one partner, type 10 up to four.
							if( (x2 - ADT(1000)) < x1 && x1 < (x2 + ADT(100)) )
							{
								partner[i].setFreeze(true, (byte)0, 200);
								if( type == 9 ) break;
								else
								{
									cnt++;
									if( cnt > 3 ) break;
								}
							}
						}
					}
				}
			}
			else if( type == 11 || type == 12 )
			{
				int cnt = 0;
				int nx1, nx2;
				
				if( type == 11 )
				{
					nx1 = 1000;
					nx2 = 0;
				}
				else
				{
					nx1 = 2000;
					nx2 = 1000;
				}
				
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						int s = ptn.fearFlag ? 1 : 0;
						
						if( s != 1 )
						{
							x1 = partner[i].getX();
							
							// Type 11 covers 0 to 1000 behind and type 12 covers 1000 to 2000
							// behind. These offsets are not passed through ADT.
							if( (x2 - nx1) < x1 && x1 < (x2 - nx2) )
							{
								if( partner[i].setFear(true, type == 11 ? (byte)1 : (byte)4) )
								{
									if( type == 11 ) break;
									else
									{
										cnt++;
										if( cnt > 2 ) break;
									}
								}
							}
						}
					}
				}
			}
			else if( type == 13 || type == 14 )
			{
				int cnt = 0;
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						if( !ptn.curseFlag )
						{
							x1 = partner[i].getX();
							y1 = partner[i].getY();

							if( (x2 - ADT(1200)) < x1 && x1 < x2 )
							{
								partner[i].setCurse(true, type == 13 ? (byte)2 : (byte)5);
								curHitPartner = partner[i];
								
									
								// Type 13 curses up to three partners, type 14 up to six.
								if( type == 13 )
								{
									cnt++;
									if( cnt > 2 ) break;
								}
								else
								{
									cnt++;
									if( cnt > 5 ) break;
								}
							}
						}
					}
				}
			}
			else if( type == 15 || type == 16 )
			{
				int cnt = 0;
				int nx1, nx2;
				
				if( type == 15 )
				{
					nx1 = 1000;
					nx2 = 0;
				}
				else
				{
					nx1 = 2000;
					nx2 = 1000;
				}
				
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						if( ptn.id == 33 ) continue;
						
						x1 = ptn.getX();
						
						if( (x2 - nx1) < x1 && x1 < (x2 - nx2) )
						{
							partner[i].setMutant(type == 15 ? (byte)3 : (byte)6);
							
							if( type == 15 ) break;
							else
							{
								cnt++;
								if( cnt > 2 ) break;
							}
						}
					}
				}
			}
			else if( type == 17 )
			{
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						x1 = ptn.getX();
						y1 = ptn.getY();
						
						if( (x2 - ADT(50)) < x1 && x1 < (x2 + ADT(800)) )
						{
							if( (x2 - ADT(50)) < x1 && x1 < (x2 + ADT(150)) )
							{
								if( ptn.fearFlag )
								{
									// atkMon must be non-null here. Only partners within ADT(50)
									// behind to ADT(150) ahead are cleansed, and the search stops
									// after the first one cleansed.
									if( atkMon.HEALFEAR >= ptn.curseGrade )
									{
										ptn.setFear(false, (byte)1);
										ret = true;
									}
								}
								if( ptn.curseFlag )
								{
									if( atkMon.HEALFEAR >= ptn.curseGrade )
									{
										ptn.setCurse(false, (byte)2);
										ret = true;
									}
								}							
							}
							
							if( ret )
							{
								if( MMain.LANGUAGE_KO )
									ptn.setSkillString("정화");
								else
									ptn.setSkillString("Purify");
								break;
							}
						}
					}
				}				
			}
			else if( type == 18 || type == 19 )   // 적의 체력을 회복.
			{
				for( int i = 0 ; i < totEnemy ; i++ )
				{
					if( enemy[i] == null ) continue;
					if( enemy[i].live ) 
					{
						x1 = enemy[i].getX();
						y1 = enemy[i].getY();
						
						if( (x2 - ADT(600)) < x1 && x1 < (x2 + ADT(100)) )
						{
							// Type 18 heals 2 percent of max HP, type 19 heals 5 percent.
							if( type == 18 ) 
								enemy[i].addHP(enemy[i].THP/50);
							else
								enemy[i].addHP(enemy[i].THP/20);
						}
					}
				}
			}
			else if( type == 20 )
			{
				for( int i = 0 ; i < totPartner ; i++ )
				{
					if( partner[i] == null ) continue;
					if( partner[i].live )
					{
						x1 = partner[i].getX();
						y1 = partner[i].getY();
						
						if( (x2 - ADT(100)) < x1 && x1 < (x2 + ADT(100)) )
						{
							partner[i].setStern(true, 6);
						}
					}
				}					
			}
		}
		
		return ret;
	}


	/**
	 * own 1 reveals all live partners, and any other value reveals all live enemies.
	 */
	public void setUnitSeen( byte own )
	{
		if( own == 1 )     // 아군
		{
			for( int i = 0 ; i < totPartner ; i++ )
			{
				if( partner[i] == null ) continue;
				if( partner[i].live  )
				{
					partner[i].ani.setUnseen(false);
				}
			}
		}
		else
		{
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				if( enemy[i] == null ) continue;
				if( enemy[i].live  )
				{
					enemy[i].ani.setUnseen(false);
				}
			}			
		}
	}
	
	public void addAllPartnerHP(int x, int w, int val )
	{
		int x1;
		for( int i = 0 ; i < totPartner ; i++ )
		{
			if( partner[i] != null && partner[i].live )
			{
				x1 = partner[i].getX();
				if( (x - w/2) < x1 && x1 < (x + w/2) )
				{
					// The heal is a percent of current HP, not of max. For example, HP 80 with val
					// 25 adds 20.
					partner[i].addHP((partner[i].HP * val)/100);
				}
			}
		}
	}
	
	/**
	 * comboCnt resets only when a combo starts. totCombo keeps counting across combos.
	 */
	public void addCombo()
	{
		if( !comboStart )
		{
			comboStart = true;
			comboCnt = 0;
		}
		totCombo++;
	}
}
